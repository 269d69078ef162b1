/*
 * Order the game fills for doChannelPay; the test sees the name sent as both product name and
 * description.
 */
package com.gartavia.utils;

/** An order that the game asks the channel to pay. The price is in whole yuan. */
public class JuHePayInfo {
    /**
     * In the test "JH42" becomes the SDK PayInfo's order, and cpOrderId "CP7" its attach.
     */
    private String juHeOrderId;
    private String cpOrderId;
    /**
     * Kept as text; the test's "6" reaches the SDK as 600.
     */
    private String productPrice;
    private String productName;

    public String getJuHeOrderId() {
        return juHeOrderId;
    }

    public void setJuHeOrderId(String juHeOrderId) {
        this.juHeOrderId = juHeOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
