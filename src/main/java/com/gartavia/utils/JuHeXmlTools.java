package com.gartavia.utils;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class JuHeXmlTools {
    /**
     * Returns the text of the first element named key in the asset file, or null when there is
     * no such element or the file cannot be read.
     */
    public static String readXmlMsg(Context context, String file, String key) {
        try (InputStream is = context.getAssets().open(file)) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
                    .getElementsByTagName(key);
            return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
