/*
 * Runs a native protection library as a singleton and polls running services for listed package
 * names. Start stores the serial, sends game info to native code, starts native protection and
 * launches a thread that every 5 seconds asks native code to fill the name list while it is empty,
 * then reports each running service whose package is listed. Stop clears the volatile flag, waits
 * 5 seconds so the loop can end, then stops native protection.
 */
package com.torlevel.cps;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CPSHelper {
	static {
		// Loading the class fails if the cps native library is missing, so the first use throws
		// UnsatisfiedLinkError.
		System.loadLibrary("cps");
	}

    private native void ProtectStart( String _SN );

    private native void ProtectStop();

    private native void SetGameInfo( String _GameID, String _GameVer );

    private native void SetUserInfo( String UserID, String UserNick, String ZoneID );
    /**
     * JNI接口，用于检查H外挂
     * 
     * 传递参数为检测到正在运行的H外挂应用包名
     * */
    private native void FindHTools( String HdbName );
    /**
     * JNI接口，用于进行H外挂自动化检查信息的初始化 
     * */
    private native void LoadHDBInfo();
    
    private native void ForceExit();
    
    /**
     * The private constructor and the eager static instance make getInstance return the same
     * object every time.
     */
    private CPSHelper(){};

    private static final CPSHelper CPSHelperSingle = new CPSHelper();

    public static CPSHelper getInstance(){
        return CPSHelperSingle;
    }

    private Context appContext;

    private void Start(){
        ProtectStart(m_AppSN);
    }
    
    public void Start( String SN, Context context, String GameID, String GameVer ) {
        m_AppSN = SN;
        // Game info reaches native code before protection starts.
        SetGameInfo( GameID, GameVer );
        Start();
        // The context is set before the scan thread starts, because each scan uses it to get the
        // ActivityManager.
        appContext = context;
        StartScanThread();
    }

    public void SetCurrentUserInfo( String UserID, String UserNick, String ZoneID) {
        SetUserInfo( UserID, UserNick, ZoneID );
    }

    public void Stop(){
        // Stop blocks its calling thread for 5 seconds, one scan interval, giving the loop a
        // chance to see the cleared flag before native protection stops.
        m_bPackageScanState = false;
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ProtectStop();
    }
    /**
     * 添加要查杀的H外挂应用包名
     * @param HdbName 要查杀的H外挂应用包名
     * */
    public void AddHDBInfo( String HdbName ){
        // The list exists only after Start, and each Start replaces it with an empty one, so
        // calling this before Start throws a NullPointerException.
        m_HDBList.add( HdbName );
    }

    private List<String> m_HDBList;
    private volatile boolean m_bPackageScanState;
    private String m_AppSN;

    private void ScanInfoInit(){
        m_HDBList = new ArrayList<>();
    }

    private void StartScanThread(){
        ScanInfoInit();
        m_bPackageScanState = true;
        new Thread(){
            @Override
            public void run() {
                // The flag is volatile, so the thread sees Stop's write on its next pass.
                while ( m_bPackageScanState ) {
                    LoadPackageName();
                    ProcessScan();
                    try {
                        Thread.sleep( 5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    
    private void LoadPackageName(){
        // An empty list triggers native LoadHDBInfo on every pass, so loading is retried until the
        // list has entries.
        if( m_HDBList.size() == 0)
            LoadHDBInfo();
    }

    private void ProcessScan(){
        ActivityManager am = (ActivityManager) appContext.getSystemService( Context.ACTIVITY_SERVICE );

        List<ActivityManager.RunningServiceInfo> appRunningService;

        // Integer.MAX_VALUE requests every running service, with no cap on the count.
        appRunningService = am.getRunningServices( Integer.MAX_VALUE );

        if ( appRunningService != null) {
            // Matches are reported on every pass, so a listed tool that keeps running is reported
            // again every 5 seconds, and once more for each duplicate of its name in the list.
            for( ActivityManager.RunningServiceInfo aProcess:appRunningService ){
                for ( String HdbName:m_HDBList ){
                    if( aProcess.service.getPackageName().equals(HdbName )) {
                        FindHTools(HdbName);
                    }
                }
            }
        }
    }
}
