/*
 * Shows a splash image while the native engine library loads and the JuHe SDK fetches a server id,
 * then opens AppActivity and closes itself. onCreate loads the library named in the manifest
 * meta-data, draws an asset bitmap, hands itself to JuHeSdk.onCreate and requests the server id.
 * The success callback stores the id in the LittleGameHelper and starts the game. A second route,
 * sdkPrepare, is reached from the permission result: it checks connectivity, repeats a retry
 * dialog until a network is up, then makes the same request. Each resume hides the system bars
 * through reflection.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.gamegod.littlegame.LittleGameHelper;

import com.sytelor.cqgd.nearme.gamecenter.R;
import com.gartavia.callback.OnGetServerIdCallBack;
import com.gartavia.juhesdk.JuHeSdk;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class LaunchActivity extends Activity {
    
    /**
     * Receives the server id before AppActivity starts. If setCpServerId throws, the exception is
     * printed and the launch still goes ahead.
     */
    LittleGameHelper mLittleHelper = new LittleGameHelper();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {        
        Log.d("zwjzwj", "LaunchActivity onCreate");    
        super.onCreate(savedInstanceState);
        
        // Runs before setContentView and before any JuHeSdk call, so the engine library is loaded
        // before AppActivity can be opened.
        onLoadNativeLibraries();
        
        setContentView(R.layout.launch);
        ImageView splashImageView = findViewById(R.id.juhe_splash_imageview);
        // Asset path of the splash image. If opening it fails, the IOException is printed and the
        // image view keeps what the layout gave it.
        String fileName = "juhe_splash_image/splash1.png";
        Bitmap image = null;
        try {
            InputStream is = getAssets().open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
            splashImageView.setImageBitmap(image);
        } catch (IOException e) {
        	e.printStackTrace();
        }
        // JuHeSdk receives this activity before the server-id request below.
        JuHeSdk.getInstance().onCreate(this);

        Log.d("zwjzwj", "juhe doGetJuHeServerId");
        // Only the success callback is handled. It stores the id, starts AppActivity and finishes
        // this activity, so pressing back does not return to the splash.
        JuHeSdk.getInstance().doGetJuHeServerId(new OnGetServerIdCallBack() {  
            @Override
            public void onGetServerIdSuccess(String serverId,String channelId) {
                Log.d("zwjzwj", "juhe onGetServerIdSuccess result serverId:" + serverId+" channelId:"+channelId);
                // 初始化完成，保存serverId
                try {
                    mLittleHelper.setCpServerId(serverId);
                } catch (Exception e) {
                    e.printStackTrace();
                }  
                Intent intent=new Intent(LaunchActivity.this,AppActivity.class);
                startActivity(intent);
                LaunchActivity.this.finish();
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    // 判断是否有网络连接
    private boolean isInternetConnectionAvailable() {
        // Gives true only when an active network reports both isConnected and the CONNECTED state.
        // A null service or no active network gives false. Any exception is counted as connected,
        // so an error here does not block the launch.
        boolean connected = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connMgr) {
                NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
                if (null != activeInfo) {
                    if (activeInfo.isConnected()) {
                        if (activeInfo.getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d("zwjzwj", "isInternetConnectionAvailable error:" + e.toString());
            connected = true;
        }
        return connected;
    }

    /**
     * With no connection, it posts a dialog whose only button calls sdkPrepare again, so the check
     * repeats until a network is found. With a connection, it posts the same server-id request and
     * handoff as onCreate. Both branches run on the UI thread.
     */
    private void sdkPrepare() {
        if (!isInternetConnectionAvailable()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder build = new AlertDialog.Builder(LaunchActivity.this);
                    build.setTitle("提示！");
                    build.setMessage("当前无网络连接，请检查设置后重试");
                    build.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sdkPrepare();
                        }
                    });
                    build.create();
                    build.show();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("zwjzwj", "juhe doGetJuHeServerId");
                    JuHeSdk.getInstance().doGetJuHeServerId(new OnGetServerIdCallBack() {  
                        @Override
                        public void onGetServerIdSuccess(String serverId,String channelId) {
                            Log.d("zwjzwj", "juhe onGetServerIdSuccess result serverId:" + serverId+" channelId:"+channelId);
                            // 初始化完成，保存serverId
                            try {
                                mLittleHelper.setCpServerId(serverId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }  
                            Intent intent=new Intent(LaunchActivity.this,AppActivity.class);
                            startActivity(intent);
                            LaunchActivity.this.finish();
                        }
                    });
                }
            });
        }
    }
    
    /**
     * Permissions that go with REQUEST_CODE_PERMISSIONS. onRequestPermissionsResult matches that
     * code.
     */
    private String[] permissions = {
	        Manifest.permission.READ_EXTERNAL_STORAGE,
	        Manifest.permission.WRITE_EXTERNAL_STORAGE,
	        Manifest.permission.READ_PHONE_STATE	
	};
	
    private final int REQUEST_CODE_PERMISSIONS = 100;
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {   
		Log.d("zwjzwj", "LaunchActivity onRequestPermissionsResult");  
        Log.e("dxw", "requestCode = " + requestCode + ", permissions.num = "+permissions.length+", grantResults.num = " + grantResults.length);

        // Only REQUEST_CODE_PERMISSIONS (100) leads to sdkPrepare; any other request code is
        // ignored.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
            	for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                    	Log.d("dxw", "grant = " + grantResults);
                        break;
                    }
                }
                Log.d("dxw", "permissions ok  sdkPrepare ");
                sdkPrepare();
                break;
            default:
                break;
        }
    }
    
    /**
     * Reads android.app.lib_name from the application's manifest meta-data and loads that library.
     * A missing meta-data bundle or name throws; the catch prints it and the library stays
     * unloaded.
     */
    protected void onLoadNativeLibraries() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String libName = bundle.getString("android.app.lib_name");
            System.loadLibrary(libName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads six View system-UI flags by reflection and applies them to the decor view through
     * setSystemUiVisibility, for a full-screen layout with navigation hidden in sticky immersive
     * mode. It runs only on KitKat or later, and it catches only NullPointerException.
     */
    @SuppressLint("NewApi")
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class viewClass = View.class;
                int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = Cocos2dxReflectionHelper.getConstantValue(viewClass, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = Cocos2dxReflectionHelper.getConstantValue(viewClass, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                int SYSTEM_UI_FLAG_HIDE_NAVIGATION = Cocos2dxReflectionHelper.getConstantValue(viewClass, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                int SYSTEM_UI_FLAG_FULLSCREEN = Cocos2dxReflectionHelper.getConstantValue(viewClass, "SYSTEM_UI_FLAG_FULLSCREEN");
                int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = Cocos2dxReflectionHelper.getConstantValue(viewClass, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
                int SYSTEM_UI_FLAG_LAYOUT_STABLE = Cocos2dxReflectionHelper.getConstantValue(viewClass, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
                
                // The flags are OR-ed into one int and boxed in a one-element array, because
                // invokeInstanceMethod takes its arguments as an Object[] matched to the
                // Integer.TYPE parameter list.
                Object param[] = new Object[1];
                param[0] = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(),
                        "setSystemUiVisibility", new Class[]{Integer.TYPE}, param);
            } catch (NullPointerException e) {
                Log.e("zwjzwj", "hideVirtualButton", e);
            }
        }	
    }
    
    
    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
   
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume rather than once in onCreate, so the bars are hidden again each
        // time the activity comes back to the front.
        hideBottomUIMenu();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
