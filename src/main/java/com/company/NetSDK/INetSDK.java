/*
 * Loads the platform's native libraries once, when the class is first initialized, and declares
 * the functions those libraries implement as static native methods for Java callers. The static
 * block calls LoadLibrarys, which picks one of three library sets from the os.name and VM-vendor
 * system properties. Every other member is a native declaration with no Java body, so this file
 * adds no checks, state or threading rules of its own. Many calls return a long that later calls
 * take back as a login, play, find or attach value. Because int, long, boolean and other
 * primitives are copied, results can come back only through the return value or through the
 * objects, arrays and boxed Integers passed in.
 */
package com.company.NetSDK;

/**
 * Has no fields and declares no constructor, so the compiler supplies a public no-argument one; an
 * instance holds nothing, and every member is reached statically.
 */
public class INetSDK {
    static {
        // Runs once per class loader, when the class is first initialized, so the first call to
        // any native method below loads the libraries before that call is bound. A second explicit
        // call to LoadLibrarys asks for the same names again, and the JVM ignores repeat loads of
        // a library already loaded by the same loader.
        LoadLibrarys();
    }
    /**
     * Chooses a branch from two system properties and loads three libraries in a fixed order.
     * System.loadLibrary maps each base name to the platform's file name, for example dhnetsdk.dll
     * on Windows or libdhnetsdk.so on Linux, and searches java.library.path for it. In each branch
     * jninetsdk is loaded last, after the two libraries that branch names.
     */
    public static void LoadLibrarys(){
        try {
            // os.name is read first, so a Windows host takes the first branch whatever the VM
            // vendor reports.
            String os = System.getProperty("os.name");
            // The vendor string is consulted only when os.name does not contain the text Window.
            String jvmVendor = System.getProperty("java.vm.specification.vendor");
            // contains rather than equals, so any os.name holding the substring, such as Windows
            // 10 or Windows Server 2019, selects this branch.
            if(os.contains("Window")){  //Windows
                // If any loadLibrary call throws, the remaining calls in the branch are skipped
                // and control jumps to the catch, so a missing dhconfigsdk also leaves dhnetsdk
                // and jninetsdk unloaded.
                System.loadLibrary("dhconfigsdk");
                System.loadLibrary("dhnetsdk");
                System.loadLibrary("jninetsdk");
            }else if(jvmVendor.contains("Android")){ //Android
                // This branch uses the base names netsdk and configsdk, without the dh prefix, and
                // loads the net library before the config library, the reverse of the other two
                // branches.
                System.loadLibrary("netsdk");
                System.loadLibrary("configsdk");
                System.loadLibrary("jninetsdk");
            }else //Other platforms, e.g. Linux
            {
                // Any host that matched neither test lands here and uses the same names and order
                // as the Windows branch; on Linux the loader looks for libdhconfigsdk.so,
                // libdhnetsdk.so and libjninetsdk.so.
                System.loadLibrary("dhconfigsdk");
                System.loadLibrary("dhnetsdk");
                System.loadLibrary("jninetsdk");
            }
        }catch (UnsatisfiedLinkError e){
            // Only UnsatisfiedLinkError is caught; the trace is printed and the method returns
            // normally, so class initialization still completes. A later call to a native method
            // whose library was never bound then throws UnsatisfiedLinkError at that call. A
            // SecurityException from loadLibrary is not caught, would fail initialization with
            // ExceptionInInitializerError, and later uses of the class would then throw
            // NoClassDefFoundError.
            e.printStackTrace();
        }
    }

    /**
     * The in/out shape used by most methods below starts here: pstInParam carries the request,
     * pstOutParam is an object whose fields the native side can fill, and nWaitTime is copied, so
     * nothing is returned through it. The return here is a long rather than a boolean.
     */
    public static native long AIOScreen(long lLoginID, NET_IN_AIO_SCREEN pstInParam, NET_OUT_AIO_SCREEN pstOutParam, int nWaitTime);
    public static native boolean AddMission(long lLoginID, NET_IN_ADD_MISSION pstInParam, NET_OUT_ADD_MISSION pstOutParam, int nWaitTime);
    public static native boolean AddMobilePusherNotification(long lLoginID, NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION pstInParam, NET_OUT_ADD_MOBILE_PUSHER_NOTIFICATION pstOutParam, int nWaitTime);
    public static native boolean AddOSDText(long lLoginID, NET_IN_ADD_OSD_TEXT_INFO pstInParam, NET_OUT_ADD_OSD_TEXT_INFO pstOutParam, int nWaitTime);
    public static native boolean AddOnvifUser(long lLoginID, NET_IN_ADD_ONVIF_USER_INFO pstInParam, NET_OUT_ADD_ONVIF_USER_INFO pstOutParam, int nWaitTime);
    public static native boolean AddRouteInfo(long lLoginID,NET_IN_ADD_ROUTE_INFO pstInParam, NET_OUT_ADD_ROUTE_INFO pstOutParam, int nWaitTime);
    /**
     * The byte array and its length nLen travel separately, so keeping nLen within
     * szDecChnSel.length is left to the caller. The result is an int, not the boolean most setters
     * return.
     */
    public static native int AddTourCombin(long lLoginID,int nDecoderNo, int nCombinNo,byte[] szDecChnSel,int nLen, int nWaitTime);
    public static native boolean AddTourPoint(long lLoginID, NET_IN_ADD_TOUR_POINT pstInParam, NET_OUT_ADD_TOUR_POINT pstOutParam, int nWaitTime);
    public static native boolean AdjustRelativeLensFocus(long lLoginID, NET_IN_ADJUSTRELATIVELENSFOCUS pstInParam, NET_OUT_ADJUSTRELATIVELENSFOCUS pstOutParam, int nWaitTime);
    /**
     * reserved is typed Object, so any reference, including null, compiles here; the two ints
     * nAlarmType and nAlarmChn are copied and cannot be changed by the call.
     */
    public static native boolean AlarmReset(long lLoginID, int nAlarmType, int nAlarmChn, Object reserved, int nWaitTime);
    /**
     * Returns a long; DetachBurnCheckState further down takes a single long named lAttachHandle,
     * so the caller keeps this value for that call. Most Attach declarations below follow the same
     * long-return shape.
     */
    public static native long AttachBurnCheckState(long lLoginID, NET_IN_ATTACH_BURN_CHECK pstInParam, NET_OUT_ATTACH_BURN_CHECK pstOutParam, int nWaitTime);
    public static native long AttachBurnState(long lLoginID,NET_IN_ATTACH_STATE pstInParam, NET_OUT_ATTACH_STATE pstOutParam, int nWaitTime);
    /**
     * The callback object sits between the in and out structures here, while AttachDeviceDiscovery
     * places it after the out structure; each position has a distinct declared type, so passing
     * them in the wrong order fails to compile.
     */
    public static native long AttachBusState(long lLoginID,NET_IN_BUS_ATTACH pstInParam, CB_fBusStateCallBack cbBusStateCallBack, NET_OUT_BUS_ATTACH pstOutParam, int nWaitTime);
    /**
     * Same callback-in-the-middle order as AttachBusState, with DetachCAN taking the returned
     * long.
     */
    public static native long AttachCAN(long lLoginID,NET_IN_ATTACH_CAN pstInParam, CB_fAttachCANCB cbAttachCANCB, NET_OUT_ATTACH_CAN pstOutParam, int nWaitTime);
    public static native long AttachCameraState(long lLoginID,NET_IN_CAMERASTATE pstInParam, NET_OUT_CAMERASTATE pstOutParam, int nWaitTime);
    public static native long AttachClassBrand(long lLoginID,NET_IN_ATTACH_CLASS_BRAND pstParam, NET_OUT_ATTACH_CLASS_BRAND pstOutParam, int nWaitTime);
    public static native long AttachCrowdDistriMap(long lLoginID,NET_IN_ATTACH_CROWDDISTRI_MAP_INFO pstInParam, NET_OUT_ATTACH_CROWDDISTRI_MAP_INFO pstOutParam, int nWaitTime);
    public static native long AttachDebugInfo(long lLoginID,NET_IN_ATTACH_DBGINFO pstInParam, NET_OUT_ATTACH_DBGINFO pstOutParam, int nWaitTime);
    public static native long AttachDevComm(long lLoginID, NET_IN_ATTACH_DEVCOMM pstInParam, CB_fAttachDevCommCB cbAttachDevCommCB, NET_OUT_ATTACH_DEVCOMM pstOutParam, int nWaitTime);
    public static native long AttachDeviceDiscovery(long lLoginID,NET_IN_ATTACH_DEVICE_DISCOVERY pstInParam, NET_OUT_ATTACH_DEVICE_DISCOVERY pstOutParam, CB_fAttachDeviceDiscoveryCB cbAttachDeviceDiscoveryCB, int nWaitTime);
    public static native long AttachFaceFindState(long lLoginID, NET_IN_FACE_FIND_STATE pstInParam, NET_OUT_FACE_FIND_STATE pstOutParam, int nWaitTime);
    public static native long AttachGyro(long lLoginID,NET_IN_ATTACH_GYRO pstInParam, NET_OUT_ATTACH_GYRO pstOutParam, int nWaitTime);
    public static native long AttachLowRateWPAN(long lLoginID, NET_IN_ATTACH_LOWRATEWPAN pstInParam, NET_OUT_ATTACH_LOWRATEWPAN pstOutParam, int nWaitTime);
    public static native long AttachMiniRadarAlarmPointInfo(long lLoginID,NET_IN_MINI_RADAR_ALARMPOINTINFO pstInParam, NET_OUT_MINI_RADAR_ALARMPOINTINFO pstOutParam, int nWaitTime);
    /**
     * Unlike most Attach declarations, this one returns boolean rather than a long, while
     * DetachMission further down takes a long named lAttachHandle.
     */
    public static native boolean AttachMission(long lLoginID,NET_IN_ATTACH_MISSION_PARAM pstInParam, CB_fMissionInfoCallBack cbMissionInfoCallBack, NET_OUT_ATTACH_MISSION_PARAM pstOutParam, int nWaitTime);
    public static native long AttachMonitorWallScene(long lLoginID, NET_IN_ATTACH_MONITOR_WALL_SCENE pstInParam, NET_OUT_ATTACH_MONITOR_WALL_SCENE pstOutParam, int nWaitTime);
    public static native long AttachNASRepairState(long lLoginID,NET_IN_ATTACH_NAS_REPAIRSTATE pstInParam, NET_OUT_ATTACH_NAS_REPAIRSTATE pstOutParam, int nWaitTime);
    /**
     * Has no out structure, only the in structure and wait time; DetachNMPPortStatus takes a long
     * named lLoginID rather than lAttachHandle.
     */
    public static native long AttachNMPPortStatus(long lLoginID,NET_IN_ATTACH_NMP_PORT_STATUS pstInParam, int nWaitTime);
    public static native long AttachPTZStatusProc(long lLoginID,NET_IN_PTZ_STATUS_PROC pstInParam, NET_OUT_PTZ_STATUS_PROC pstOutParam, int nWaitTime);
    /**
     * Takes no wait time, unlike its neighbours; DetachSnap takes a long named lLoginID.
     */
    public static native long AttachSnap(long lLoginID, NET_IN_ATTACH_INTER_SNAP pstInParam, NET_OUT_ATTACH_INTER_SNAP pstOutParam);
    public static native long AttachSniffer(long lLoginID, NET_IN_ATTACH_SNIFFER pstInParam, NET_OUT_ATTACH_SNIFFER pstOutParam, int nWaitTime);
    public static native long AttachSplitTour(long lLoginID, NET_IN_ATTACH_SPLIT_TOUR pstInParam, NET_OUT_ATTACH_SPLIT_TOUR pstOutParam, int nWaitTime);
    public static native long AttachStatusRTMPManager(long lLoginID, NET_IN_RTMP_MANAGER_ATTACH_STATUS pstInParam, NET_OUT_RTMP_MANAGER_ATTACH_STATUS pstOutParam, int nWaitTime);
    public static native long AttachTransmitInfo(long lLoginID,NET_IN_ATTACH_TRANSMIT_INFO pstInParam, NET_OUT_ATTACH_TRANSMIT_INFO pstOutParam, int nWaitTime);
    /**
     * DetachVK takes the login value plus an int nAttachID rather than the single long this method
     * returns.
     */
    public static native long AttachVK(long lLoginID,NET_IN_ATTACH_VK pstInParam, NET_OUT_ATTACH_VK pstOutParam, int nWaitTime);
    /**
     * DetachVTPCallState takes only a long named lLoginID rather than a separate attach handle.
     */
    public static native long AttachVTPCallState(long lLoginID, NET_IN_VTP_CALL_STATE_ATTACH pstInParam, CB_fVTPCallStateCallBack cbVTPCallStateCallBack, NET_OUT_VTP_CALL_STATE_ATTACH pstOutParam, int nWaitTime);
    /**
     * Returns boolean like AttachMission, while DetachVideoAnalyseState takes a long named
     * lAttachHandle.
     */
    public static native boolean AttachVideoAnalyseState(long lLoginID, NET_IN_ATTACH_VIDEOANALYSE_STATE pstIn, CB_fVideoAnalyseState cbVideoAnalyseStateCallBack, NET_OUT_ATTACH_VIDEOANALYSE_STATE pstOutParam, int nWaitTime);
    public static native long AttachVideoAnalyseTrackProc(long lLoginID,NET_IN_ATTACH_VIDEO_ANALYSE_TRACK_PROC pstInParam, NET_OUT_ATTACH_VIDEO_ANALYSE_TRACK_PROC pstOutParam, int nWaitTime);
    public static native long AttachVideoStatSummary(long lLoginID,NET_IN_ATTACH_VIDEOSTAT_SUM pstInParam, NET_OUT_ATTACH_VIDEOSTAT_SUM pstOutParam, int nWaitTime);
    /**
     * Returns void and takes only the array, so the array's own length is the only size
     * information passed and no status comes back.
     */
    public static native void AudioDec(byte[] pBuffer);
    public static native boolean AutoCalibrate(long lLoginID,NET_IN_AUTO_CALIBRATE pstInParam, NET_OUT_AUTO_CALIBRATE pstOutParam, int nWaitTime);
    /**
     * Same in/out/wait shape as the rest, with the parameters named InParam and OutParam instead
     * of pst-prefixed names.
     */
    public static native boolean BatchAppendFaceRecognition(long lLoginID, NET_IN_BATCH_APPEND_FACERECONGNITION InParam, NET_OUT_BATCH_APPEND_FACERECONGNITION OutParam, int nWaitTime);
    public static native boolean BindCourseCompositeChannel(long lLoginID,NET_IN_BIND_COURSE_COMPOSITR_CHANNEL_INFO pstInParam, NET_OUT_BIND_COURSE_COMPOSITR_CHANNEL_INFO pstOutParam, int nWaitTime);
    public static native boolean BurnGetState(long lLoginID,NET_IN_BURN_GET_STATE pstInParam, NET_OUT_BURN_GET_STATE pstOutParam, int nWatiTime);
    public static native boolean BurnMarkTag(long lLoginID,NET_IN_BURN_MARK_TAG pstInParam, NET_OUT_BURN_MARK_TAG pstOutParam, int nWatiTime);
    public static native boolean BusConfirmEvent(long lLoginID, NET_IN_BUS_CONFIRM_EVENT pstInParam, NET_OUT_BUS_CONFIRM_EVENT pstOutParam, int nWaitTime);
    public static native boolean CalibratElevatorFloorCounter(long lLoginID,NET_IN_CALIBRAT_ELEVATOR_FLOOR_COUNTER_INFO pstInParam, NET_OUT_CALIBRAT_ELEVATOR_FLOOR_COUNTER_INFO pstOutParam, int nWatiTime);
    /**
     * Takes an int where the login methods use long; PostLoginTask further down returns an int, so
     * that value can be passed here without a cast.
     */
    public static native int CancelLoginTask(int nLoginID);
    /**
     * The picture file name is a plain String; the method returns only a boolean, so any written
     * file is the only other output.
     */
    public static native boolean CapturePicture(long lLoginID, String pchPicFileName);
    /**
     * Takes no login value, so it can be called before any Login; the auth code is passed as a
     * byte array last, after the wait time.
     */
    public static native boolean CheckAuthCode(NET_IN_CHECK_AUTHCODE InParam, NET_OUT_CHECK_AUTHCODE OutParam, int nWaitTime, byte[] szAuthCode);
    public static native boolean CheckCloudUpgrader(long lLoginID,NET_IN_CHECK_CLOUD_UPGRADER pstInParam, NET_OUT_CHECK_CLOUD_UPGRADER pstOutParam, int nWatiTime);
    public static native boolean CheckObjectFavoritesLibraryMarkStatus(long lLoginID, NET_IN_CHECK_OBJECT_FAVORITES_LIBRARY_MARK_STATUS pstInParam, NET_OUT_CHECK_OBJECT_FAVORITES_LIBRARY_MARK_STATUS pstOutParam, int nWatiTime);
    /**
     * Takes nothing and returns void, so it cannot report failure; nothing in this class stops
     * further native calls after it.
     */
    public static native void Cleanup();
    public static native boolean CloseQueryCourseMediaFile(long lFindHandle,NET_IN_QUERY_COURSEMEDIA_FILECLOSE pstInParam, NET_OUT_QUERY_COURSEMEDIA_FILECLOSE pstOutParam, int nWatiTime);
    /**
     * Takes no arguments, while OpenSound takes a long named lPlayHandle.
     */
    public static native boolean CloseSound();
    public static native boolean CloseSplitWindow(long lLoginID,SDK_IN_SPLIT_CLOSE_WINDOW pstInParam, SDK_OUT_SPLIT_CLOSE_WINDOW pstOutParam, int nWaitTime);
    public static native boolean CloudUpgraderCheck(NET_IN_CLOUD_UPGRADER_CHECK pstInParam, NET_OUT_CLOUD_UPGRADER_CHECK pstOutParam, int nWaitTime);
    /**
     * Takes no login value and no wait time and returns a long; CloudUpgraderStop takes a long
     * named lLoginID.
     */
    public static native long CloudUpgraderDownLoad(NET_IN_CLOUD_UPGRADER_DOWN pstInParam, NET_OUT_CLOUD_UPGRADER_DOWN pstOutParam);
    public static native boolean CloudUpgraderGetState(long lLoginID,NET_IN_CLOUD_UPGRADER_GET_STATE pstInParam, NET_OUT_CLOUD_UPGRADER_GET_STATE pstOutParam, int nWatiTime);
    public static native boolean CloudUpgraderStop(long lLoginID);
    /**
     * nType and pstControlParam are separate arguments and pstControlParam is typed Object, so the
     * compiler cannot check that the object matches nType. ControlDeviceEx and
     * ControlSpecialDevice add an out object with the same lack of checking.
     */
    public static native boolean ControlDevice(long lLoginID,int nType, Object pstControlParam,int nWaitTime);
    public static native boolean ControlDeviceEx(long lLoginID,int nType, Object pstInParam, Object pstOutParam, int nWaitTime);
    public static native boolean ControlSpecialDevice(long lLoginID,int nType, Object pstInParam, Object pstOutParam, int nWaitTime);
    /**
     * Works only on two file names and a stream type; no login value is needed.
     */
    public static native boolean ConvertStreamFile(String szSrcFileName,String szDstFileName,int nDstStreamType);
    /**
     * Returns boolean, and DestoryLowPowerChannel takes only a long named lLoginID, so neither
     * declaration passes a separate channel handle.
     */
    public static native boolean CreateLowPowerChannel(long lLoginID, NET_IN_CREATE_LOW_POWER_CHANNEL pstInParam, NET_OUT_CREATE_LOW_POWER_CHANNEL pstOutParam);
    /**
     * Returns a long, but SendTransComData and DestroyTransComChannel both take a long named
     * lLoginID; the three ctrl codes are copied ints and the callback object is passed as a
     * reference.
     */
    public static native long CreateTransComChannel(long lLoginID,int nType,int nProtocolIndex, int nCtrlCode1, int nCtrlCode2, int nCtrlCode3,CB_fTransComCallBack cbTransComCallBack);
    public static native boolean CtrlDecPlayback(long lLoginID, int nCtrlType, int nDecChnID, int nEncChnID, int nTime);
    /**
     * Returns a long; pstInParam is typed Object, so any reference compiles.
     */
    public static native long CtrlDecTVScreen(long lLoginID,int nDecChnID, boolean bEnable, int nWndNum, Object pstInParam, int nWaitTime);
    public static native boolean CtrlDecoderTour(long lLoginID, int nType, int nDecoderNo, int nValue);
    public static native long DecTVPlayback(long lLoginID,int nDecChnID, int nEncChnID, Object pstInParam);
    /**
     * Shares NET_OUT_DELETECFG as its out type with DeleteDevConfig and the three other Del
     * methods that follow.
     */
    public static native boolean DelMobilePushNotify(long lLoginID,NET_MOBILE_PUSH_NOTIFY_DEL pstInParam, NET_OUT_DELETECFG pstOutParam, int nWaitTime);
    public static native boolean DelMobilePushNotifyCfg(long lLoginID,NET_MOBILE_PUSH_NOTIFY_CFG_DEL pstInParam, NET_OUT_DELETECFG pstOutParam, int nWaitTime);
    public static native boolean DelMobilePusherNotification(long lLoginID, NET_IN_DEL_MOBILE_PUSHER_NOTIFICATION pstInParam, NET_OUT_DEL_MOBILE_PUSHER_NOTIFICATION pstOutParam, int nWaitTime);
    /**
     * Takes exactly the same parameter types as DelMobilePushNotify, so calling one in place of
     * the other compiles without complaint.
     */
    public static native boolean DelMobileSubscribe(long lLoginID,NET_MOBILE_PUSH_NOTIFY_DEL pstInParam, NET_OUT_DELETECFG pstOutParam, int nWaitTime);
    public static native boolean DelMobileSubscribeCfg(long lLoginID,NET_MOBILE_PUSH_NOTIFY_CFG_DEL pstInParam, NET_OUT_DELETECFG pstOutParam, int nWaitTime);
    public static native boolean DelRouteInfo(long lLoginID,NET_IN_DEL_ROUTE_INFO pstInParam, NET_OUT_DEL_ROUTE_INFO pstOutParam, int nWaitTime);
    public static native boolean DelTourCombin(long lLoginID, int nDecoderNo, int nCombinNo,int nCombNum);
    public static native boolean DeleteDevConfig(long lLoginID,NET_IN_DELETECFG pstInParam, NET_OUT_DELETECFG pstOutParam, int nWaitTime);
    public static native boolean DestoryLowPowerChannel(long lLoginID);
    public static native boolean DestroyTransComChannel(long lLoginID);
    /**
     * From here through DetachVideoStatSummary all but DetachStatusRTMPManager return boolean;
     * most take a single long named lAttachHandle, while DetachNMPPortStatus, DetachSnap,
     * DetachVTPCallState and DetachVK take one named lLoginID, and DetachStatusRTMPManager and
     * DetachTransmitInfo also take in/out structures.
     */
    public static native boolean DetachBurnCheckState(long lAttachHandle);
    public static native boolean DetachBurnState(long lAttachHandle);
    public static native boolean DetachBusState(long lAttachHandle);
    public static native boolean DetachCAN(long lAttachHandle);
    public static native boolean DetachCameraState(long lAttachHandle);
    public static native boolean DetachClassBrand(long lAttachHandle);
    public static native boolean DetachCrowdDistriMap(long lAttachHandle);
    public static native boolean DetachDebugInfo(long lAttachHandle);
    public static native boolean DetachDevComm(long lAttachHandle);
    public static native boolean DetachDeviceDiscovery(long lAttachHandle);
    public static native boolean DetachFaceFindState(long lAttachHandle);
    public static native boolean DetachGyro(long lAttachHandle);
    public static native boolean DetachLowRateWPAN(long lAttachHandle);
    public static native boolean DetachMiniRadarAlarmPointInfo(long lAttachHandle);
    public static native boolean DetachMission(long lAttachHandle);
    public static native boolean DetachMonitorWallScene(long lAttachHandle);
    public static native boolean DetachNASRepairState(long lAttachHandle);
    public static native boolean DetachNMPPortStatus(long lLoginID);
    public static native boolean DetachPTZStatusProc(long lAttachHandle);
    public static native boolean DetachSnap(long lLoginID);
    public static native boolean DetachSniffer(long lAttachHandle);
    public static native boolean DetachSplitTour(long lAttachHandle);
    /**
     * Returns a long rather than a boolean and takes no wait time, unlike the Attach call it
     * matches.
     */
    public static native long DetachStatusRTMPManager(long lLoginID, NET_IN_RTMP_MANAGER_DETACH_STATUS pstInParam, NET_OUT_RTMP_MANAGER_DETACH_STATUS pstOutParam);
    public static native boolean DetachTransmitInfo(long lLoginID,NET_IN_DETACH_TRANSMIT_INFO pstInParam, NET_OUT_DETACH_TRANSMIT_INFO pstOutParam, int nWaitTime);
    public static native boolean DetachVK(long lLoginID,int nAttachID);
    public static native boolean DetachVTPCallState(long lLoginID);
    public static native boolean DetachVideoAnalyseState(long lAttachHandle);
    public static native boolean DetachVideoAnalyseTrackProc(long lAttachHandle);
    public static native boolean DetachVideoStatSummary(long lAttachHandle);
    /**
     * Takes an int nAttachID and two Object parameters, so the compiler accepts any pair of
     * references here.
     */
    public static native boolean DoFind(long lLoginID, int nAttachID, Object pData,Object pInBuf, int nWaitTime);
    /**
     * Has no login value and no find handle among its parameters, so any search state it needs can
     * come only from InParam or from native-side state. StartFindFaceRecognition returns boolean
     * and StopFindFaceRecognition takes a long named lFindHandle.
     */
    public static native boolean DoFindFaceRecognition(NET_IN_DOFIND_FACERECONGNITION InParam, NET_OUT_DOFIND_FACERECONGNITION OutParam, int nWaitTime);
    /**
     * Takes the long that StartFindNumberStat returns and gives back an int, not a boolean;
     * StopFindNumberStat takes the same long.
     */
    public static native int DoFindNumberStat(long lFindHandle,NET_IN_DOFINDNUMBERSTAT pstInParam, NET_OUT_DOFINDNUMBERSTAT pstOutParam);
    public static native boolean DoFindObjectFavoritesLibrary(long lFindHandle, NET_IN_DO_FIND_OBJECT_FAVORITES_LIBRARY pstInParam, NET_OUT_DO_FIND_OBJECT_FAVORITES_LIBRARY pstOutParam, int nWaitTime);
    public static native boolean DoFindOfflineStatistic(long lFindHandle, NET_IN_DO_FIND_OFFLINE_STATISTIC pstInParam, NET_OUT_DO_FIND_OFFLINE_STATISTIC pstOutParam, int nWaitTime);
    public static native boolean DoFindRoute(long lFindHandle, NET_IN_DO_FIND_ROUTE pstInParam, NET_OUT_DO_FIND_ROUTE pstOutParam, int nWaitTime);
    public static native boolean DoFindSCADA(long lFindHandle, NET_IN_SCADA_DO_FIND pstInParam, NET_OUT_SCADA_DO_FIND pstOutParam, int nWaitTime);
    public static native boolean DoFindSMDData(long lFindHandle, NET_IN_DO_FIND_SMD_DATA pstInParam, NET_OUT_DO_FIND_SMD_DATA pstOutParam, int nWaitTime);
    public static native boolean DoQueryCourseMediaFile(long lFindHandle,NET_IN_QUERY_COURSEMEDIA_FILE pstInParam, NET_OUT_QUERY_COURSEMEDIA_FILE pstOutParam, int nWatiTime);
    public static native boolean DoWakeUpLowPowerDevcie(long lLoginID, NET_IN_WAKE_UP_INFO pstInParam, NET_OUT_WAKE_UP_INFO pstOutParam);
    /**
     * Returns a long; GetDownloadPos, PauseDownload and StopDownload take a long named
     * lFileHandle.
     */
    public static native long DownloadByDataType(long lLoginID,NET_IN_DOWNLOAD_BY_DATA_TYPE pstInParam, NET_OUT_DOWNLOAD_BY_DATA_TYPE pstOutParam, int nWaitTime);
    /**
     * The saved path is a String and progress goes to the callback object; the long result is the
     * kind of value StopDownload accepts.
     */
    public static native long DownloadByRecordFile(long lLoginID,NET_RECORDFILE_INFO lpRecordFile, String sSavedFileName, CB_fDownLoadPosCallBack cbDownLoadPos);
    /**
     * Adds a data callback and an Object user value; dwUserData is passed as a reference, so any
     * object, including null, compiles.
     */
    public static native long DownloadByRecordFileEx(long lLoginID,NET_RECORDFILE_INFO lpRecordFile, String sSavedFileName, CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack fDownLoadDataCallBack, Object dwUserData);
    /**
     * Start and end are NET_TIME objects, passed as references rather than copied values.
     */
    public static native long DownloadByTime(long lLoginID,int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd, String sSavedFileName, CB_fTimeDownLoadPosCallBack cbTimeDownLoadPos);
    public static native long DownloadByTimeEx(long lLoginID,int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd, String sSavedFileName, CB_fTimeDownLoadPosCallBack cbTimeDownLoadPos, CB_fDataCallBack fDownLoadDataCallBack, Object dwUserData);
    /**
     * Inserts an int dwDataType before dwUserData; because int and Object differ, swapping these
     * two arguments fails to compile.
     */
    public static native long DownloadByTimeEx2(long lLoginID,int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd, String sSavedFileName,CB_fTimeDownLoadPosCallBack cbTimeDownLoadPos,CB_fDataCallBack fDownLoadDataCallBack,int dwDataType,Object dwUserData);
    /**
     * pFileInfo is typed Object and chosen by nType; StopDownloadMediaFile takes a long named
     * lFileHandle.
     */
    public static native long DownloadMediaFile(long lLoginID,int nType, Object pFileInfo, String szSavedFilePath, CB_fDownLoadPosCallBack cbMediaDownLoad);
    public static native boolean DownloadPieceFile(long lLoginID, NET_IN_DOWNLOAD_PIECE_FILE pstInParam, NET_OUT_DOWNLOAD_PIECE_FILE pstOutParam, int nWaitTime);
    public static native boolean DownloadRemoteFile(long lLoginID,SDK_IN_DOWNLOAD_REMOTE_FILE pstInParam, SDK_OUT_DOWNLOAD_REMOTE_FILE pstOutParam, int nWaitTime);
    public static native boolean EnablePushMobilePusher(long lLoginID, NET_IN_ENABLE_PUSH_MOBILE_PUSHER pstInParam, NET_OUT_ENABLE_PUSH_MOBILE_PUSHER pstOutParam, int nWaitTime);
    /**
     * Needs no login value, only the in/out pair and a wait time.
     */
    public static native boolean EncryptString(NET_IN_ENCRYPT_STRING InParam, NET_OUT_ENCRYPT_STRING OutParam, int nWaitTime);
    public static native long ExChangeData(long lLoginID,NET_IN_EXCHANGEDATA pstInParam, NET_OUT_EXCHANGEDATA pstOutParam, int nWaitTime);
    public static native boolean ExecuteCloudUpgrader(long lLoginID,NET_IN_EXECUTE_CLOUD_UPGRADER pstInParam, NET_OUT_EXECUTE_CLOUD_UPGRADER pstOutParam, int nWaitTime);
    public static native boolean FaceOpenDoor(long lLoginID, NET_IN_FACE_OPEN_DOOR pstInParam, NET_OUT_FACE_OPEN_DOOR pstOutParam, int nWaitTime);
    public static native boolean FaceRecognitionDelDisposition(long lLoginID, NET_IN_FACE_RECOGNITION_DEL_DISPOSITION_INFO pstInParam, NET_OUT_FACE_RECOGNITION_DEL_DISPOSITION_INFO pstOutParam, int nWatiTime);
    public static native boolean FaceRecognitionPutDisposition(long lLoginID, NET_IN_FACE_RECOGNITION_PUT_DISPOSITION_INFO pstInParam, NET_OUT_FACE_RECOGNITION_PUT_DISPOSITION_INFO pstOutParam, int nWatiTime);
    /**
     * Playback control methods take a long named lPlayHandle: FastPlayBack, SlowPlayBack,
     * NormalPlayBack, PausePlayBack, SeekPlayBack, SetPlayBackSpeed, PlayBackControlDirection and
     * StopPlayBack all use it.
     */
    public static native boolean FastPlayBack(long lPlayHandle);
    /**
     * The file names arrive as a char array of 16-bit UTF-16 units, and dwUserData is an int here,
     * not the Object used for user data elsewhere.
     */
    public static native long FileTransmit(long lLoginID,int nTransType,char[] szMultiFileName,CB_fTransFileCallBack cbTransFile, int dwUserData);
    /**
     * FindClose and FindCloseEx both take a long named lFindHandle; FindFile and FindFileEx are
     * the methods here that return a long.
     */
    public static native boolean FindClose(long lFindHandle);
    public static native boolean FindCloseEx(long lFindHandle);
    /**
     * bTime is a copied boolean; the card id is a String and the time range is two NET_TIME
     * references.
     */
    public static native long FindFile(long lLoginID,int nChannelId, int nRecordFileType, String szCardid, NET_TIME time_start, NET_TIME time_end, boolean bTime, int waittime);
    /**
     * Query conditions are typed Object and chosen by nFileCount; the compiler cannot check that
     * the object matches the file type.
     */
    public static native long FindFileEx(long lLoginID,int nFileType, Object pQueryConditions, int dwWaitTime);
    public static native boolean FindGroupInfo(long lLoginID,NET_IN_FIND_GROUP_INFO InParam, NET_OUT_FIND_GROUP_INFO OutParam, int nWaitTime);
    /**
     * Fills the passed NET_RECORDFILE_INFO object and returns an int, not a boolean.
     */
    public static native int FindNextFile(long lFindHandle,NET_RECORDFILE_INFO lpFindData);
    /**
     * A Java array cannot be resized, so at most szFileArry.length entries can come back through
     * it whatever nFileCount says; with nFileCount 10 and an array of 5, only five slots exist.
     */
    public static native int FindNextFileEx(long lFindHandle,int nFileCount, Object[] szFileArry, int waittime);
    /**
     * Has no login value or find handle parameter, so any search state it needs can come only from
     * pstInParam or from native-side state; it returns an int.
     */
    public static native int FindNextRecord(NET_IN_FIND_NEXT_RECORD_PARAM pstInParam, NET_OUT_FIND_NEXT_RECORD_PARAM pstOutParam, int nWaitTime);
    public static native boolean FindObjectMediaFindEvent(long lFindHandle,NET_IN_FIND_OBJECT_MEDIA_FIND_EVENT pstInParam, NET_OUT_FIND_OBJECT_MEDIA_FIND_EVENT pstOutParam, int nWatiTime);
    public static native boolean FindObjectMediaFindFile(long lFindHandle,NET_IN_FIND_OBJECT_MEDIA_FIND_FILE pstInParam, NET_OUT_FIND_OBJECT_MEDIA_FIND_FILE pstOutParam, int nWatiTime);
    /**
     * Returns boolean, while FindRecordClose takes only a long named lLoginID.
     */
    public static native boolean FindRecord(long lLoginID, NET_IN_FIND_RECORD_PARAM pstInParam, NET_OUT_FIND_RECORD_PARAM pstOutParam, int nWaitTime);
    public static native boolean FindRecordBackupRestoreTaskInfos(long lLoginID,NET_IN_FIND_REC_BAK_RST_TASK pstInParam, NET_OUT_FIND_REC_BAK_RST_TASK pstOutParam, int nWaitTime);
    public static native boolean FindRecordClose(long lLoginID);
    /**
     * nObjectID is a 64-bit long and the two coordinates are doubles, all copied; only the boolean
     * result comes back.
     */
    public static native boolean FocusControl(long lLoginID,int nCommand,long nObjectID,double fParamX,double fParamY,int nChannelId, int nWaitTime);
    public static native boolean GetAlarmOutState(long lLoginID, NET_IN_GET_ALARM_OUT_STATE pstInParam, NET_OUT_GET_ALARM_OUT_STATE pstOutParam, int nWaitTime);
    /**
     * pEnable is an Object, not a primitive boolean, because a primitive argument is copied and
     * could not carry a value back to the caller.
     */
    public static native boolean GetAlarmRegionInfo(long lLoginID, int nType, Object pstAlarmRegionConfig, Object pEnable, int nWaitTime);
    public static native boolean GetAuthClassifyList(long lLoginID, NET_IN_GET_AUTHORITY_INFO_LIST pstInParam, NET_OUT_GET_AUTHORITY_INFO_LIST pstOutParam, int nWaitTime);
    public static native boolean GetBindMode(long lLoginID, NET_IN_GET_BIND_MODE_INFO pstInParam, NET_OUT_GET_BIND_MODE_INFO pstOutParam, int nWaitTime);
    public static native boolean GetBootParameter(long lLoginID,NET_IN_GET_BOOT_PARAMETER pstInParam, NET_OUT_GET_BOOT_PARAMETER pstOutParam, int nWatiTime);
    public static native boolean GetCalibrateStatus(long lLoginID,NET_IN_GET_CALIBRATE_STATUS pstInParam, NET_OUT_GET_CALIBRATE_STATUS pstOutParam, int nWatiTime);
    public static native boolean GetCloudUpgraderState(long lLoginID,NET_IN_GET_CLOUD_UPGRADER_STATE pstInParam, NET_OUT_GET_CLOUD_UPGRADER_STATE pstOutParam, int nWatiTime);
    public static native boolean GetCoaxialSensorInfo(long lLoginID, NET_IN_GET_COAXIAL_SENSOR_INFO pstInParam, NET_OUT_GET_COAXIAL_SENSOR_INFO pstOutParam, int nWaitTime);
    public static native boolean GetComPortDeviceChannelInfo(long lLoginID, NET_IN_GET_COM_PORT_DEVICE_CHANNEL_INFO pstInParam, NET_OUT_GET_COM_PORT_DEVICE_CHANNEL_INFO pstOutParam, int nWaitTime);
    public static native boolean GetCompositePreviewChannel(long lLoginID, NET_IN_GET_COMPOSITE_PREVIEW_CHANNEL pstInParam, NET_OUT_GET_COMPOSITE_PREVIEW_CHANNEL pstOutParam, int nWatiTime);
    /**
     * The buffer length is passed separately from the Object buffer, so keeping nBufferLen
     * consistent with the object passed is left to the caller; pErrorParam is another untyped
     * Object.
     */
    public static native boolean GetConfig(long lLoginID,int nCmdType,int nChannelId, Object pOutBufferParam, int nBufferLen, Object pErrorParam);
    public static native boolean GetContact(long lLoginID, NET_IN_GET_CONTACT_INFO pstInParam, NET_OUT_GET_CONTACT_INFO pstOutParam, int nWaitTime);
    public static native boolean GetCourseRecordMode(long lLoginID, NET_IN_GET_COURSE_RECORD_MODE pstInParam, NET_OUT_GET_COURSE_RECORD_MODE pstOutParam, int nWaitTime);
    public static native boolean GetCrowdDistriMapCaps(long lLoginID,NET_IN_GET_CROWD_DISTRIMAP_CAPS_INFO pstInParam, NET_OUT_GET_CROWD_DISTRIMAP_CAPS_INFO pstOutParam, int nWaitTime);
    /**
     * The port is a signed Java short, range -32768 to 32767, so a port above 32767 has to be
     * cast; for example (short)50000 is -15536. The IP, port and serial come back through the byte
     * and char arrays.
     */
    public static native boolean GetDVRIPByResolveSvr(String szIP, short port, byte[] sGetIP, byte[] dwPort, char[] sGetSerialNo);
    public static native boolean GetDefaultRealChannel(long lLoginID,NET_IN_GET_DEFAULT_REAL_CHANNEL pstInParam, NET_OUT_GET_DEFAULT_REAL_CHANNEL pstOutParam, int nWaitTime);
    public static native boolean GetDescriptionForResetPwd(NET_IN_DESCRIPTION_FOR_RESET_PWD InParam, NET_OUT_DESCRIPTION_FOR_RESET_PWD OutParam, int nWaitTime, String szDescriptionForResetPwd);
    public static native boolean GetDescriptionForResetPwdByPort(NET_IN_DESCRIPTION_FOR_RESET_PWD_BY_PORT InParam, NET_OUT_DESCRIPTION_FOR_RESET_PWD_BY_PORT OutParam, int nWaitTime, String szDescriptionForResetPwdByPort);
    public static native boolean GetDevCaps(long lLoginID,int nType,Object pData, Object pBuf, int nWaitTime);
    /**
     * The size is a boxed Integer, not an int, so the native side receives an object reference; an
     * int here would be a copy.
     */
    public static native boolean GetDevConfig(long lLoginID, int dwCommand, int lChannel, Object[] lpOutBuffer, Integer dwOutBufferSize, int dwWaitTime);
    public static native boolean GetDevWifiListInfo(NET_IN_GET_DEV_WIFI_LIST pstInParam, NET_OUT_GET_DEV_WIFI_LIST pstOutParam, int nWaitTime);
    public static native boolean GetDeviceAllInfo(long lLoginID, NET_IN_GET_DEVICE_AII_INFO pstInParam, NET_OUT_GET_DEVICE_AII_INFO pstOutParam, int nWaitTime);
    public static native boolean GetDevicePosition(long lLoginID,NET_IN_GET_DEVICE_POSITION pstInParam, NET_OUT_GET_DEVICE_POSITION pstOutParam, int nWatiTime);
    /**
     * Both sizes are boxed Integers. Autoboxed values from -128 to 127 come from a JVM-wide cache,
     * so if the native side writes into one, passing new Integer objects keeps that write from
     * changing a shared cached box.
     */
    public static native boolean GetDownloadPos(long lFileHandle,Integer nTotolSize, Integer nDownLoadSize);
    public static native boolean GetEventChannels(long lLoginID,NET_IN_EVENT_CHANNELS pstInParam, NET_OUT_EVENT_CHANNELS pstOutParam, int nWaitTime);
    public static native boolean GetFaceBoardInkScreenCaps(long lLoginID, NET_IN_GET_INKSCREEN_CAPS_INFO pstInParam, NET_OUT_GET_INKSCREEN_CAPS_INFO pstOutParam, int nWaitTime);
    public static native boolean GetFaceBoardInkScreenConfig(long lLoginID, NET_IN_GET_INKSCREEN_CONFIG_INFO pstInParam, NET_OUT_GET_INKSCREEN_CONFIG_INFO pstOutParam, int nWaitTime);
    public static native boolean GetFaceRecognitionAppendToken(long lLoginID, NET_IN_GET_FACE_RECOGNITION_APPEND_TOKEN InParam, NET_OUT_GET_FACE_RECOGNITION_APPEND_TOKEN OutParam, int nWaitTime);
    /**
     * The version is a boxed Integer for the same reason as the sizes in GetDownloadPos.
     */
    public static native boolean GetGDPRVersion(long lLoginID,Integer nVersion,int nWaittime);
    public static native boolean GetHeatMapsDirectly(long lLoginID,NET_IN_GET_HEATMAPS_INFO pstInParam, NET_OUT_GET_HEATMAPS_INFO pstOutParam, int nWatiTime);
    public static native boolean GetHumanRadioCaps(long lLoginID, NET_IN_GET_HUMAN_RADIO_CAPS pstInParam, NET_OUT_GET_HUMAN_RADIO_CAPS pstOutParam, int nWaitTime);
    public static native boolean GetIFrameDataFromStorageVideo(long lLoginID, NET_IN_GET_I_FRAME_DATA_FROM_STORAGE_VIDEO pstInParam, NET_OUT_GET_I_FRAME_DATA_FROM_STORAGE_VIDEO pstOutParam, int nWaitTime);
    public static native boolean GetInputChannelMedia(long lLoginID, NET_IN_GET_INPUT_CHANNEL_MEDIA pstInParam, NET_OUT_GET_INPUT_CHANNEL_MEDIA pstOutParam, int nWaitTime);
    public static native boolean GetJsonData(NET_IN_GET_JSON_DATA pInData);
    /**
     * Takes no arguments and returns an int, so whatever it reports comes from state kept on the
     * native side, not from anything the Java caller passes in.
     */
    public static native int GetLastError();
    public static native boolean GetLensInfo(long lLoginID,NET_IN_GETLENSINFO pstInParam, NET_OUT_GETLENSINFO pstOutParam, int nWaitTime);
    /**
     * Needs no login value and no wait time; only the in and out objects are passed.
     */
    public static native boolean GetLocalIPv4(NET_IN_GET_LOCAL_IPV4 pInData, NET_OUT_GET_LOCAL_IPV4 pOutData);
    public static native boolean GetLocalIPv6(NET_IN_GET_LOCAL_IPV6 pInData, NET_OUT_GET_LOCAL_IPV6 pOutData);
    public static native boolean GetLogicChannel(long lLoginID, NET_IN_GET_COURSE_LOGIC_CHANNEL pstInParam, NET_OUT_GET_COURSE_LOGIC_CHANNEL pstOutParam, int nWaitTime);
    public static native boolean GetLoginAuthPatchInfo(long lLoginID, NET_IN_GET_LOGIN_AUTH_PATCH_INFO pInData, NET_OUT_GET_LOGIN_AUTH_PATCH_INFO pOutData);
    public static native boolean GetMarkInfo(long lLoginID,NET_IN_GET_MARK_INFO pInBuf, NET_OUT_GET_MARK_INFO pOutBuf, int nWaitTime);
    public static native boolean GetMatrixCardsInfo(long lLoginID, NET_IN_GET_MATRIX_CARDS_INFO pInData, NET_OUT_GET_MATRIX_CARDS_INFO pOutData, int nWaitTime);
    public static native boolean GetMediaEncryptCaps(long lLoginID, NET_IN_GET_MEDIA_ENCRYPT_CAPS pInData, NET_OUT_GET_MEDIA_ENCRYPT_CAPS pOutData, int nWaitTime);
    public static native boolean GetMemberNames(long lLoginID,NET_IN_MEMBERNAME nCamera, NET_OUT_MEMBERNAME szMembName, int nWaitTime);
    public static native boolean GetMobilePusherCaps(long lLoginID, NET_IN_GET_MOBILE_PUSHER_CAPS pstInParam, NET_OUT_GET_MOBILE_PUSHER_CAPS pstOutParam, int nWaitTime);
    public static native boolean GetMobilePusherEventList(long lLoginID, NET_IN_GET_MOBILE_PUSHER_EVNET_LIST pstInParam, NET_OUT_GET_MOBILE_PUSHER_EVNET_LIST pstOutParam, int nWaitTime);
    public static native boolean GetMobilePusherNotificationCfg(long lLoginID, NET_IN_GET_MOBILE_PUSHER_NOTIFICATION_INFO pstInParam, NET_OUT_GET_MOBILE_PUSHER_NOTIFICATION_INFO pstOutParam, int nWaitTime);
    /**
     * nCommand and two Object parameters, so the compiler cannot tie pIn and pOut to the command.
     */
    public static native boolean GetMobileSIMInfo(long lLoginID,int nCommand, Object pIn, Object pOut, int nWaitTime);
    /**
     * The second parameter is a boxed Integer used where the other methods take an out structure.
     */
    public static native boolean GetMobileSubscribeAllCfg(long lLoginID, NET_MOBILE_SUBSCRIBE_ALL_CFG_INFO inParam, Integer outParam, int waitTime);
    public static native boolean GetMobileSubscribeCfg(long lLoginID, NET_MOBILE_PUSH_NOTIFY_CFG inParam, Integer outParam, int waitTime);
    public static native boolean GetMonitorWallCollections(long lLoginID, SDK_IN_WM_GET_COLLECTIONS pstInParam, SDK_OUT_WM_GET_COLLECTIONS pstOutParam, int nWaitTime);
    public static native boolean GetNMPPortInfoByPage(long lLoginID, NET_IN_GET_NMPPORT_BY_PAGE pstInParam, NET_OUT_GET_NMPPORT_BY_PAGE pstOutParam, int nWaitTime);
    /**
     * szOutBffer holds 16-bit chars, so 1024 elements occupy 2048 bytes; whatever unit
     * dwOutBufferSize counts in, it is passed separately from the array.
     */
    public static native boolean GetNewDevConfig(long lLoginID, String szCommand, int nChannelID, char[] szOutBffer, int dwOutBufferSize, Integer error, int waittime);
    /**
     * Both buffers are byte arrays and no output length is passed, so lpOutBuffer.length bounds
     * what fits in it; the error value is a boxed Integer.
     */
    public static native boolean GetNewDevConfigForWeb(long lLoginID, byte[] lpInbuffer, int dwInbufferSize, byte[] lpOutBuffer, Integer lpError, int nWaittime);
    public static native boolean GetObjectFavoritesLibraryChannelsByGroup(long lLoginID, NET_IN_GET_OBJECT_FAVORITES_LIBRARY_CHANNELS_BYGROUP pstInParam, NET_OUT_GET_OBJECT_FAVORITES_LIBRARY_CHANNELS_BYGROUP pstOutParam, int nWaitTime);
    public static native boolean GetOnvifUserInfoAll(long lLoginID,NET_IN_GETONVIF_USERINFO_ALL_INFO pstInParam, NET_OUT_GETONVIF_USERINFO_ALL_INFO pstOutParam, int nWaitTime);
    public static native boolean GetOperatorName(long lLoginID,NET_IN_GET_OPERATOR_NAME pstInParam, NET_OUT_GET_OPERATOR_NAME pstOutParam, int nWaitTime);
    public static native boolean GetPirAlarmParam(long lLoginID, NET_IN_GET_PIR_ALARM_PARAM pstInParam, NET_OUT_GET_PIR_ALARM_PARAM pstOutParam, int nWaitTime);
    /**
     * The channel is an int named lChannelId, and the buffer is typed Object.
     */
    public static native boolean GetPtzOptAttr(long lLoginID,int lChannelId, Object pszBuffer, int nWaitTime);
    public static native boolean GetPushInfosRTMPManager(long lLoginID, NET_IN_RTMP_MANAGER_GETPUSHINFOS pstInParam, NET_OUT_RTMP_MANAGER_GETPUSHINFOS pstOutParam, int nWaitTime);
    public static native boolean GetPwdSpecification(NET_IN_PWD_SPECI InParam, NET_OUT_PWD_SPECI OutParam, int nWaitTime, String szPwdSpecification);
    public static native boolean GetRealPreviewChannel(long lLoginID, NET_IN_GET_REAL_PREVIEW_CHANNEL pstInParam, NET_OUT_GET_REAL_PREVIEW_CHANNEL pstOutParam, int nWaitTime);
    public static native boolean GetRecordFilePassword(long lLoginID, NET_IN_GET_RECORD_FILE_PASSWORD pstInParam, NET_OUT_GET_RECORD_FILE_PASSWORD pstOutParam, int nWaitTime);
    public static native boolean GetRecordState(long lLoginID,NET_IN_GET_RECORD_STATE pstInParam, NET_OUT_GET_RECORD_STATE pstOutParam, int nWatinTime);
    public static native boolean GetRemoteCollectDevInfo(long lLoginID,NET_IN_GET_REMOTE_COLLECT_DEV_INFO pstInParam, NET_OUT_GET_REMOTE_COLLECT_DEV_INFO pstOutParam, int nWatiTime);
    public static native boolean GetRemoteLowRateWPANCaps(long lLoginID,NET_IN_GET_REMOTELOWRATEWPAN_CAPS pstInParam, NET_OUT_GET_REMOTELOWRATEWPAN_CAPS pstOutParam, int nWatiTime);
    public static native boolean GetRemoteNetAppCaps(long lLoginID, NET_IN_GET_REMOTE_NETAPP_CAPS pstInParam, NET_OUT_GET_REMOTE_NETAPP_CAPS pstOutParam, int nWaitTime);
    public static native boolean GetRemoteUpgradeState(long lLoginID,NET_IN_GET_REMOTEUPGRADE_STATE pstInParam, NET_OUT_GET_REMOTEUPGRADE_STATE pstOutParam, int nWatiTime);
    public static native boolean GetRingFileList(long lLoginID, NET_IN_GET_RINGFILELIST pstInParam, NET_OUT_GET_RINGFILELIST pstOutParam, int nWaitTime);
    public static native boolean GetSCADADeviceStatus(long lLoginID, NET_IN_GET_SCADA_STATUS pstInParam, NET_OUT_GET_SCADA_STATUS pstOutParam, int nWaitTime);
    /**
     * Takes nothing and returns an int.
     */
    public static native int GetSDKVersion();
    /**
     * The out type is NET_SELFCHECK_INFO rather than a NET_OUT_ structure.
     */
    public static native boolean GetSelfCheckInfo(long lLoginID,NET_IN_GET_SELTCHECK_INFO pstInParam, NET_SELFCHECK_INFO pstOutParam, int nWaitTime);
    public static native boolean GetSensorCollectSupportList(long lLoginID, NET_IN_GET_SENSOR_COLLECT_SUPPORT_LIST pstInParam, NET_OUT_GET_SENSOR_COLLECT_SUPPORT_LIST pstOutParam, int nWaitTime);
    public static native boolean GetSmartLockRegisterInfo(long lLoginID, NET_IN_GET_SMART_LOCK_REGISTER_INFO pstInParam, NET_OUT_GET_SMART_LOCK_REGISTER_INFO pstOutParam, int nWaitTime);
    public static native boolean GetSnifferCaps(long lLoginID, NET_IN_GET_SNIFFER_CAP pstInParam, NET_OUT_GET_SNIFFER_CAP pstOutParam, int nWaitTime);
    public static native boolean GetSnifferInfo(long lLoginID,SDK_IN_GET_SNIFFER_INFO pInParam, SDK_OUT_GET_SNIFFER_INFO pOutParam, int nWaitTime);
    public static native boolean GetSoftwareVersion(long lLoginID,NET_IN_GET_SOFTWAREVERSION_INFO pstParam, NET_OUT_GET_SOFTWAREVERSION_INFO pstOutBuffer, int nWatiTime);
    public static native boolean GetSplitAudioOuput(long lLoginID,SDK_IN_GET_AUDIO_OUTPUT pstInParam, SDK_OUT_GET_AUDIO_OUTPUT pstOutParam, int nWaitTime);
    public static native boolean GetSplitCaps(long lLoginID,int nChannel, SDK_SPLIT_CAPS lpCaps, int nWaitTime);
    public static native boolean GetSplitMode(long lLoginID,int nChannel, SDK_SPLIT_MODE_INFO lpModeInfo, int nWaitTime);
    /**
     * lpSource has a fixed length, so it bounds the number of entries; nArrayNum is a boxed
     * Integer here, while SetSplitSource takes a plain int count that cannot carry a value back.
     */
    public static native boolean GetSplitSource(long lLoginID, int nChannel, int nWnd, SDK_SPLIT_SOURCE[] lpSource, Integer nArrayNum, int nWaitTime);
    public static native boolean GetSplitWindowRect(long lLoginID,SDK_IN_SPLIT_GET_RECT pstInParam, SDK_OUT_SPLIT_GET_RECT pstOutParam, int nWaitTime);
    public static native boolean GetSplitWindowsInfo(long lLoginID,SDK_IN_SPLIT_GET_WINDOWS pstInParam, SDK_OUT_SPLIT_GET_WINDOWS pstOutParam, int nWaitTime);
    /**
     * dwLimitSize is a 64-bit long, and the result is an int.
     */
    public static native int GetStatiscFlux(long lLoginID, long dwLimitSize);
    public static native boolean GetStorageDeviceInfo(long lLoginID,String szDevicePhysicalPath, SDK_STORAGE_DEVICE stuDeviceInfo, int nWaittime);
    /**
     * As with GetSplitSource, the array length fixes how many names can be stored, and nMaxCount
     * is a boxed Integer.
     */
    public static native boolean GetStorageDeviceNames(long lLoginID, SDK_STORAGE_DEVICE_NAME[] lpDeviceNames, Integer nMaxCount, int nWaittime);
    public static native boolean GetSummaryCrowdDistriMap(long lLoginID,NET_IN_GETSUMMARY_CROWDDISTRI_MAP_INFO pstInParam, NET_OUT_GETSUMMARY_CROWDDISTRI_MAP_INFO pstOutParam, int nWaitTime);
    public static native boolean GetSwitchPoEPortPower(long lLoginID, NET_IN_GET_SWITCH_POE_PORT_POWER pstInParam, NET_OUT_GET_SWITCH_POE_PORT_POWER pstOutParam, int nWatiTime);
    /**
     * The direction is passed as an EM_TALK_DIRECTION object reference.
     */
    public static native boolean GetTalkDirection(long lLoginID,EM_TALK_DIRECTION emDirection);
    public static native boolean GetTourSource(long lLoginID,NET_IN_GET_TOUR_SOURCE pstInParam, NET_OUT_GET_TOUR_SOURCE pstOutParam, int nWaitTime);
    public static native boolean GetUnifiedStatus(long lLoginID,NET_IN_UNIFIEDINFOCOLLECT_GET_DEVSTATUS pstInParam, NET_OUT_UNIFIEDINFOCOLLECT_GET_DEVSTATUS pstOutParam, int nWaitTime);
    public static native boolean GetUpdateSerial(long lLoginID,NET_IN_UPGRADER_GETSERIAL pstParam, NET_OUT_UPGRADER_GETSERIAL pstOutBuffer, int nWatiTime);
    public static native boolean GetVK(long lLoginID,NET_IN_GET_VKINFO pstInBuf, NET_OUT_GET_VKINFO pstOutBuf, int nWatiTime);
    public static native boolean GetVendor(long lLoginID,NET_IN_GET_VENDOR_INFO InParam, NET_OUT_GET_VENDOR_INFO OutParam, int nWaitTime);
    public static native boolean GetVideoInputInfo(long lLoginID, NET_IN_GET_VIDEO_INPUT_INFO pstInParam, NET_OUT_GET_VIDEO_INPUT_INFO pstOutParam, int nWaitTime);
    public static native boolean GetWorkModeCaps(long lLoginID, NET_IN_GET_WORK_MODE_CAPS pstInParam, NET_OUT_GET_WORK_MODE_CAPS pstOutParam, int nWaitTime);
    /**
     * The input is an Object array whose element types the compiler cannot check against dwlOType.
     */
    public static native boolean IOControl(long lLoginID,int dwlOType,Object[] lpInBuffer);
    /**
     * Takes the disconnect callback object and returns only a boolean.
     */
    public static native boolean Init(CB_fDisConnect cbDisConnect);
    /**
     * This and the following InitAccount and InitDev methods take no login value, so they can be
     * called before any Login; the target is given by a URL or IP String.
     */
    public static native boolean InitAccount(NET_IN_INIT_ACCOUNT InParam, NET_OUT_INIT_ACCOUNT OutParam, int nWaitTime, String szURL);
    public static native boolean InitAccountByIP(NET_IN_INIT_ACCOUNT InParam, NET_OUT_INIT_ACCOUNT OutParam, int nWaitTime, String szIP, String szUrl);
    public static native boolean InitDevAccess(NET_IN_INIT_DEVICE_ACCESS InParam, NET_OUT_INIT_DEVICE_ACCESS OutParam, int nWaitTime, String szURL);
    public static native boolean InitDevAccessByIp(NET_IN_INIT_DEVICE_ACCESS InParam, NET_OUT_INIT_DEVICE_ACCESS OutParam, int nWaitTime,String sIP, String szURL);
    public static native boolean InitDevAccount(NET_IN_INIT_DEVICE_ACCOUNT InParam, NET_OUT_INIT_DEVICE_ACCOUNT OutParam, int nWaitTime, String szURL);
    public static native boolean InitDevAccountByIP(NET_IN_INIT_DEVICE_ACCOUNT InParam, NET_OUT_INIT_DEVICE_ACCOUNT OutParam, int nWaitTime,String sIP, String szURL);
    public static native boolean InitDevAccountByPort(NET_IN_INIT_DEVICE_ACCOUNT_BY_PORT InParam, NET_OUT_INIT_DEVICE_ACCOUNT_BY_PORT OutParam, int nWaitTime, String szURL);
    public static native boolean InitDevGetLocalityConfig(NET_IN_INIT_DEVICE_GET_LOCALITY_CONFIG_INFO pInData, NET_OUT_INIT_DEVICE_GET_LOCALITY_CONFIG_INFO pOutData, int nWaitTime, byte[] szAuthCode);
    public static native boolean InitDevSetLocalityConfig(NET_IN_INIT_DEVICE_SET_LOCALITY_CONFIG_INFO pInData, NET_OUT_INIT_DEVICE_SET_LOCALITY_CONFIG_INFO pOutData, int nWaitTime, String SzAuthCode);
    /**
     * The local port is a signed short with the same cast rule as GetDVRIPByResolveSvr;
     * StopListenServer takes a long named lLoginID.
     */
    public static native long ListenServer(String sLocalIP, short wLocalPort, int nMaxListenNum, CB_fServiceCallBack cbListen);
    public static native boolean LoadMonitorWallCollection(long lLoginID,SDK_IN_WM_LOAD_COLLECTION pstInParam, SDK_OUT_WM_LOAD_COLLECTION pstOutParam, int nWaitTime);
    /**
     * Uses NET_TIME_EX for the range rather than the NET_TIME taken by the download and playback
     * methods.
     */
    public static native long LoadOffLineFile(long lLoginID,int nChannelId, int ntimeout,NET_TIME_EX tmStart,NET_TIME_EX tmEnd,CB_fAnalyzerDataCallBack fAnalyzerData);
    public static native boolean LogClose();
    /**
     * LogOpen takes a LOG_SET_PRINT_INFO object and LogClose takes nothing; both return boolean.
     */
    public static native boolean LogOpen(LOG_SET_PRINT_INFO logPrintInfo);
    /**
     * Returns a long, the type Logout and many later methods take as lLoginID; the port is a plain
     * int, so no short cast is needed, and error is a boxed Integer.
     */
    public static native long Login(String sDVRIP, int wDVRPort, String sUserName, String sPassword, NET_DEVICEINFO lpDeviceInfo, Integer error);
    /**
     * Adds an int capability value and an Object parameter, so any reference, including null,
     * compiles for pCapParam.
     */
    public static native long LoginEx(String sDVRIP, int wDVRPort, String sUserName, String sPassword, int nSpecCap, Object pCapParam, NET_DEVICEINFO lpDeviceInfo, Integer error);
    /**
     * Same as LoginEx except the device info is NET_DEVICEINFO_Ex rather than NET_DEVICEINFO.
     */
    public static native long LoginEx2(String  pchDVRIP, int nDVRPort, String pchUserName, String pchPassword, int nSpecCap, Object pCapParam, NET_DEVICEINFO_Ex lpDeviceInfo, Integer error);
    /**
     * Moves address, port and credentials into a single NET_LOGIN_PARAM object; only the boxed
     * error stays separate.
     */
    public static native long LoginEx3(NET_LOGIN_PARAM pInParam,NET_DEVICEINFO_Ex pOutParam, Integer  pError);
    public static native long LoginWithHighLevelSecurity(NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY pstInParam, NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY pstOutParam);
    /**
     * Takes a wait time, which LoginWithHighLevelSecurity does not.
     */
    public static native long LoginWithPolicy(NET_IN_LOGIN_POLICY_PARAM pInParam, NET_OUT_LOGIN_POLICY_PARAM pOutParam, int nWaitTime);
    public static native boolean Logout(long lLoginID);
    public static native boolean MakeKeyFrame(long lLoginID, int nChannelId,int nSubChannelId);
    public static native boolean ManualSnap(long lLoginID, NET_IN_MANUAL_SNAP pstInParam, NET_OUT_MANUAL_SNAP pstOutParam, int nWaitTime);
    public static native boolean MarkObjectFavoritesLibraryObjectRecords(long lLoginID, NET_IN_MARK_OBJECT_FAVORITES_LIBRARY_OBJECT_RECORDS pstInParam, NET_OUT_MARK_OBJECT_FAVORITES_LIBRARY_OBJECT_RECORDS pstOutParam, int nWaitTime);
    public static native boolean MatchTwoFaceImage(long lLoginID, NET_MATCH_TWO_FACE_IN pInParam, NET_MATCH_TWO_FACE_OUT pOutParam, int nWaitTime);
    public static native boolean MatrixAddCamerasByDevice(long lLoginID,SDK_IN_ADD_LOGIC_BYDEVICE_CAMERA pstInParam, SDK_OUT_ADD_LOGIC_BYDEVICE_CAMERA pstOutParam, int nWaitTime);
    public static native boolean MatrixGetCameras(long lLoginID,SDK_IN_MATRIX_GET_CAMERAS pInParam, SDK_OUT_MATRIX_GET_CAMERAS pOutParam, int nWaitTime);
    public static native boolean MatrixSetCameras(long lLoginID,SDK_IN_MATRIX_SET_CAMERAS pInParam, SDK_OUT_MATRIX_SET_CAMERAS pOutParam, int nWaitTime);
    public static native boolean MatrixSwitch(long lLoginID, NET_IN_MATRIX_SWITCH pInParam, NET_OUT_MATRIX_SWITCH pOutParam, int nWaitTime);
    public static native boolean ModRouteInfo(long lLoginID,NET_IN_MOD_ROUTE_INFO pstInParam, NET_OUT_MOD_ROUTE_INFO pstOutParam, int nWaitTime);
    public static native boolean ModifyCoureMediaFile(long lLoginID,NET_IN_MODIFY_COURSE_MEDIA_FILE_INFO pstInParam, NET_OUT_MODIFY_COURSE_MEDIA_FILE_INFO pstOutParam, int nWatiTime);
    /**
     * Takes no login value; the device is described only by the DEVICE_NET_INFO_EX object.
     */
    public static native boolean ModifyDevice(DEVICE_NET_INFO_EX pDevNetInfoEx, int nWaitTime);
    public static native boolean ModifyDeviceEx(NET_IN_MODIFY_IP szInBuf, NET_OUT_MODIFY_IP szOutBuf, int wultime);
    public static native boolean ModifyFloorHeight(long lLoginID,NET_IN_MODIFY_FLOOR_HEIGHT pstInParam, NET_OUT_MODIFY_FLOOR_HEIGHT pstOutParam, int nWaitTime);
    public static native boolean ModifyOnvifUserPassword(long lLoginID, NET_IN_MODIFYONVIF_PASSWORD_INFO pstInParam, NET_OUT_MODIFYONVIF_PASSWORD_INFO pstOutParam, int nWaitTime);
    public static native boolean ModifyRemoteDevicePassword(long lLoginID, NET_IN_MODIFY_REMOTEDEVICE_PASSWORD pstInParam, NET_OUT_MODIFY_REMOTEDEVICE_PASSWORD pstOutParam, int nWaitTime);
    public static native boolean ModifySecurityPasswordPlain(long lLoginID, NET_IN_MODIFY_SECURITY_PASSWORD_PLAIN_INFO pstInBuf, NET_OUT_MODIFY_SECURITY_PASSWORD_PLAIN_INFO pstOutBuf, int nWatiTime);
    /**
     * Returns a long, while MonitorWallDetachTour takes a long named lLoginID.
     */
    public static native long MonitorWallAttachTour(long lLoginID,NET_IN_WM_ATTACH_TOUR pstInParam, NET_OUT_WM_ATTACH_TOUR pstOutParam, int nWaitTime);
    public static native boolean MonitorWallDetachTour(long lLoginID);
    public static native boolean MonitorWallGetScene(long lLoginID,SDK_IN_MONITORWALL_GET_SCENE pInParam, SDK_OUT_MONITORWALL_GET_SCENE pOutParam, int nWaitTime);
    public static native boolean MonitorWallSetScene(long lLoginID,SDK_IN_MONITORWALL_SET_SCENE pInParam, SDK_OUT_MONITORWALL_SET_SCENE pOutParam, int nWaitTime);
    /**
     * The window is passed as an Object; StopMultiPlay takes a long named lLoginID.
     */
    public static native long MultiPlay(long lLoginID,Object hWnd);
    public static native boolean NASFileAuthenticate(long lLoginID,NET_IN_AUTHENTICATE pstInParam, NET_OUT_AUTHENTICATE pstOutParam, int nWatiTime);
    public static native boolean NASFileModifyPassword(long lLoginID,NET_IN_MODIFY_PASSWORD pstInParam, NET_OUT_MODIFY_PASSWORD pstOutParam, int nWatiTime);
    public static native boolean NASFileSetUserAuthInfo(long lLoginID,NET_IN_SET_USER_AUTH_INFO pstInParam, NET_OUT_SET_USER_AUTH_INFO pstOutParam, int nWatiTime);
    public static native boolean NASGetLogicVolumeStatus(long lLoginID,NET_IN_NAS_GETLOGICVOLUMESTATUS pstInParam, NET_OUT_NAS_GETLOGICVOLUMESTATUS pstOutParam, int nWaitTime);
    public static native boolean NormalPlayBack(long lPlayHandle);
    public static native boolean OpenQueryCourseMediaFile(long lLoginID,NET_IN_QUERY_COURSEMEDIA_FILEOPEN pstInParam, NET_OUT_QUERY_COURSEMEDIA_FILEOPEN pstOutParam, int nWatiTime);
    /**
     * Takes a long named lPlayHandle, while CloseSound takes none.
     */
    public static native boolean OpenSound(long lPlayHandle);
    public static native boolean OpenSplitWindow(long lLoginID,SDK_IN_SPLIT_OPEN_WINDOW pstInParam, SDK_OUT_SPLIT_OPEN_WINDOW pstOutParam, int nWaitTime);
    /**
     * The Operate methods from here take an int command and two Object parameters, so the compiler
     * cannot check that the objects fit the command.
     */
    public static native boolean OperateAccessCardService(long lLoginID,int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateAccessControlManager(long lLoginID, int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateAccessFaceService(long lLoginID,int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateAccessUserService(long lLoginID,int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateCourseCompositeChannel(long lLoginID, int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateCourseCompositeChannelMode(long lLoginID, int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateCourseRecordManager(long lLoginID,int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateDebugInfo(long lLoginHandle,int type,Object pstInData,Object pstOutData,int waittime);
    public static native boolean OperateFaceRecognitionDB(long lLoginID,NET_IN_OPERATE_FACERECONGNITIONDB InParam, NET_OUT_OPERATE_FACERECONGNITIONDB OutParam, int nWaitTime);
    public static native boolean OperateFaceRecognitionGroup(long lLoginID, NET_IN_OPERATE_FACERECONGNITION_GROUP InParam, NET_OUT_OPERATE_FACERECONGNITION_GROUP OutParam, int nWaitTime);
    public static native boolean OperateMonitorWall(long lLoginID,int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateRTMPManager(long lLoginID,int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateSplit(long lLoginID,int nCommand, Object  pstInParam,Object  pstOutParam,int nWaitTime);
    public static native boolean OperateTrafficList(long lLoginID, NET_IN_OPERATE_TRAFFIC_LIST_RECORD InParam, NET_OUT_OPERATE_TRAFFIC_LIST_RECORD OutParam, int nWaitTime);
    /**
     * OperateUserInfo, OperateUserInfoEx and OperateUserInfoNew have the same parameter shape, so
     * calling the wrong one compiles.
     */
    public static native boolean OperateUserInfo(long lLoginID,int nOperateType,Object opParam,Object subParam, int waittime);
    public static native boolean OperateUserInfoEx(long lLoginID,int nOperateType, Object opParam, Object subParam, int waittime);
    public static native boolean OperateUserInfoNew(long lLoginID,int type, Object opParam, Object subParam, int waittime);
    public static native boolean OrganizationAddNodes(long lLoginID,SDK_IN_ORGANIZATION_ADD_NODES pInParam, SDK_OUT_ORGANIZATION_ADD_NODES pOutParam, int nWaitTime);
    public static native boolean OrganizationDeleteNodes(long lLoginID,SDK_IN_ORGANIZATION_DELETE_NODES pInParam, SDK_OUT_ORGANIZATION_DELETE_NODES pOutParam, int nWaitTime);
    public static native boolean OrganizationGetNodes(long lLoginID,SDK_IN_ORGANIZATION_GET_NODES pInParam, SDK_OUT_ORGANIZATION_GET_NODES pOutParam, int nWaitTime);
    public static native boolean OrganizationSetNode(long lLoginID,SDK_IN_ORGANIZATION_SET_NODE pInParam, SDK_OUT_ORGANIZATION_SET_NODE pOutParam, int nWaitTime);
    /**
     * bstop is a copied boolean, and the command and speed are plain ints.
     */
    public static native boolean PTZControl(long lLoginID, int nChannelId, int dwPTZCommand, int nSpeed, boolean bstop);
    public static native boolean PTZStartTour(long lLoginID, NET_IN_PTZ_START_TOUR pstInParam, NET_OUT_PTZ_START_TOUR pstOutParam, int nWaitTime);
    public static native boolean PTZStopTour(long lLoginID, NET_IN_PTZ_STOP_TOUR pstInParam, NET_OUT_PTZ_STOP_TOUR pstOutParam, int nWaitTime);
    public static native boolean PaasDownsidePassthrough(long lLoginID, NET_IN_PAAS_DOWNSIDE_PASSTHROUGH pstInParam, NET_OUT_PAAS_DOWNSIDE_PASSTHROUGH pstOutParam, int nWaitTime);
    /**
     * The destination is a char array with its length passed as nBufLen, so keeping nBufLen within
     * pDestBuf.length is left to the caller.
     */
    public static native boolean PacketData(String sourceData, Object pInParam, char[] pDestBuf, int nBufLen);
    /**
     * The input is a char array and the output an Object, so the output type is unchecked at
     * compile time.
     */
    public static native boolean ParseData(String szCommand, char[] szInBuffer, Object szOutBuffer, Object pReserved);
    /**
     * PauseBurn, PauseDownload, PauseLoadPic and PausePlayBack each take a copied boolean bPause
     * and a long.
     */
    public static native boolean PauseBurn(long lLoginID,boolean bPause);
    public static native boolean PauseDownload(long lFileHandle,boolean bPause);
    public static native boolean PauseLoadPic(long lAttachHandle,boolean bPause);
    public static native boolean PausePlayBack(long lPlayHandle,boolean bPause);
    public static native long PlayBackByDataType(long lLoginID, NET_IN_PLAYBACK_BY_DATA_TYPE pstInParam, NET_OUT_PLAYBACK_BY_DATA_TYPE pstOutParam, int waittime);
    /**
     * Returns a long of the kind the playback control methods take as lPlayHandle.
     */
    public static native long PlayBackByRecordFile(long lLoginID,NET_RECORDFILE_INFO lpRecordFile, CB_fDownLoadPosCallBack cbDownLoadPos);
    public static native long PlayBackByRecordFileEx(long lLoginID,NET_RECORDFILE_INFO lpRecordFile, CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack fDownLoadDataCallBack);
    /**
     * Adds an Object user value after the two callback objects.
     */
    public static native long PlayBackBySynopsisFile(long lLoginID,NET_SYNOPSISFILE_INFO lpSynopsisFile, CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack fDownLoadDataCallBack,Object dwUserData);
    public static native long PlayBackByTime(long lLoginID,int nChannelId, NET_TIME tmStart, NET_TIME tmEnd, CB_fDownLoadPosCallBack cbDownLoadPos);
    public static native long PlayBackByTimeEx(long lLoginID,int nChannelId, NET_TIME tmStart, NET_TIME tmEnd, CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack fDownLoadDataCallBack);
    /**
     * Takes in and out structures in place of the separate times and callbacks of PlayBackByTime.
     */
    public static native long PlayBackByTimeEx2(long lLoginID,int nChannelId,NET_IN_PLAY_BACK_BY_TIME_INFO pInParam, NET_OUT_PLAY_BACK_BY_TIME_INFO pOutParam);
    public static native boolean PlayBackControlDirection(long lPlayHandle,boolean bbackward);
    /**
     * Returns an int, the same type CancelLoginTask takes.
     */
    public static native int PostLoginTask(NET_IN_POST_LOGIN_TASK inParam, NET_OUT_POST_LOGIN_TASK outParam);
    public static native boolean PowerControl(long lLoginID,SDK_IN_WM_POWER_CTRL pstInParam, SDK_OUT_WM_POWER_CTRL pstOutParam, int nWaitTime);
    /**
     * The buffer size is a boxed Integer alongside a byte array whose length is fixed.
     */
    public static native boolean QueryChannelName(long lLoginID,byte[] pBuffer, Integer bInbuffersize, int waittime);
    public static native boolean QueryDecChannelFlux(long lLoginID,int nChannel,DEV_DECCHANNEL_STATE pstuDecChannelState, int nWaitTime);
    public static native boolean QueryDecEncoderInfo(long lLoginID,int nChannel,DEV_ENCODER_INFO lpEncoderInfo , int waittime );
    public static native boolean QueryDecoderInfo(long lLoginID,DEV_DECODER_INFO lpDecoderInfo,int nWaitTime);
    public static native boolean QueryDecoderTVInfo(long lLoginID,int nChannel, DEV_DECODER_TV lpDecoderTv, int waittime);
    public static native boolean QueryDecoderTour(long lLoginID, int nDecoderNo, DEC_TOUR_COMBIN  lpTourCombinInfo,int nCombinNum);
    public static native boolean QueryDevInfo(long lLoginID, int nCommand, Object pInBuf, Object pOutBuf, Object reserved,int waittime);
    /**
     * The buffer is an Object and its length a copied int; QueryDevStateEx uses a boxed Integer
     * for the size instead.
     */
    public static native boolean QueryDevState(long lLoginID, int dwType, Object pBuffer, int dwBufLen);
    public static native boolean QueryDevStateEx(long lLoginID, int dwType, Object pInBuf, int dwInBufLen, Integer bInbuffersize);
    /**
     * Results go into an Object array whose length cannot change; nSize is a boxed Integer.
     */
    public static native boolean QueryDeviceLog(long lLoginID,QUERY_DEVICE_LOG_PARAM pInParam, Object[] pOutParam,Integer nSize,int nWaitTime);
    public static native boolean QueryDeviceTime(long lLoginID,NET_TIME pTime, int waittime);
    public static native boolean QueryDeviceTimeNoLogin(NET_IN_QUERY_DEVICETIME_NO_LOGIN InParam, NET_OUT_QUERY_DEVICETIME_NO_LOGIN OutParam, int nWaitTime);
    public static native boolean QueryExtraRecordState(long lLoginID, byte[] buf, Integer len, int waittime);
    public static native boolean QueryFurthestRecordTime(long lLoginID,int nChannel, String szCardid, NET_FURTHEST_RECORD_TIME pFurthestRcdTm, int waittime);
    public static native boolean QueryIOControlState(long lLoginID,int dwType, Object[] lpDataBuffer, Integer dwDataBufferSize, int dwWaitTime);
    /**
     * items[] after the name is Java's C-style array syntax, the same as SDK_NEWLOG_ITEM[] items;
     * count and lpBlen are boxed Integers.
     */
    public static native boolean QueryLogEx(long lLoginID,int type, SDK_NEWLOG_ITEM items[], Integer count, Integer lpBlen, int waittime);
    public static native boolean QueryMatrixCardInfo(long lLoginID,SDK_MATRIX_CARD_LIST cardlist, int nWaitTime);
    /**
     * Two Object parameters and a boxed Integer length; the compiler cannot check the object
     * types.
     */
    public static native boolean QueryNetStat(long lLoginID,int nDevChn, Object pStatParam, Object pDevAppStat, Integer pBlen,  int waittime);
    /**
     * The output is a char array and its length a boxed Integer; QueryNewSystemInfoEx adds an
     * Object reserved parameter.
     */
    public static native boolean QueryNewSystemInfo(long lLoginID,String szCommand,int nChannelID, char[] szOutBuffer, Integer pBlen,int waittime);
    public static native boolean QueryNewSystemInfoEx(long lLoginID,String szCommand, int nChannelID, char[] szOutBuffer, Integer  pBlen, Object reserved, int waittime);
    public static native boolean QueryProductionDefinition(long lLoginID,SDK_PRODUCTION_DEFNITION  pProductionDefnition, int  nWaitTime);
    /**
     * Takes no login value, only the in/out pair and a wait time.
     */
    public static native boolean QueryRecordCount(NET_IN_QUEYT_RECORD_COUNT_PARAM in, NET_OUT_QUEYT_RECORD_COUNT_PARAM out, int nWaitTime);
    /**
     * nFileArry has a fixed length, so it bounds how many records can come back, and nArryCountIn
     * is a boxed Integer. QuickQueryRecordFile takes exactly the same parameter types.
     */
    public static native boolean QueryRecordFile(long lLoginID, int nChannelId, int nInfoFileType, NET_TIME tmStart,NET_TIME tmEnd, String sLostFileCard,NET_RECORDFILE_INFO[] nFileArry, Integer nArryCountIn,int qType, boolean bTime);
    public static native boolean QueryRecordFileEx(long lLoginID, NET_IN_QUERY_RECORD_FILE_EX pstInParam, NET_OUT_QUERY_RECORD_FILE_EX pstOutParam, int nWaitTime);
    public static native boolean QueryRecordState(long lLoginID, byte[] buf, Integer len, int waittime);
    public static native boolean QueryRecordStatus(long lLoginID, int nChanNel, int dwReserved, NET_TIME pTime, String szCardid, NET_RECORD_STATUS recordstatus, int nWaitTime);
    /**
     * The answer is returned in a BOOL_RET object because a primitive boolean argument is copied
     * and could not carry a value back.
     */
    public static native boolean QueryRecordTime(long lLoginID, int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd, String sCardid, BOOL_RET bRet,int waittime);
    /**
     * Takes a boxed Integer buffer length, while QueryDevState takes a plain int.
     */
    public static native boolean QueryRemotDevState(long lLoginID, int dwType,  int nChn,  Object pBuffer,  Integer dwBufLen,  int dwWaitTime);
    public static native boolean QuerySystemInfo(long lLoginID,int nSystemType, Object pBuf,int dwLen);
    public static native boolean QuerySystemStatus(long lLoginID,SDK_SYSTEM_STATUS  pstSystemStatus, int  nWaitTime);
    public static native boolean QueryTourCombin(long lLoginID,int nDecoderNo, int nCombinNo, DEC_COMBIN_INFO  lpTourCombinInfo, int waittime);
    public static native boolean QueryTransComParams(long lLoginID,int nCtrlType, SDK_COMM_STATE pSdkCommState, int nWaitTime);
    public static native boolean QueryUserInfo(long lLoginID, USER_MANAGE_INFO  userInfo, int nWaitTime);
    public static native boolean QueryUserInfoEx(long lLoginID, USER_MANAGE_INFO_EX userInfo, int nWaitTime);
    public static native boolean QueryUserInfoNew(long lLoginID, USER_MANAGE_INFO_NEW userInfo, int nWaitTime);
    public static native boolean QueryUserRights(long lLoginID,NET_IN_QUERYUSER_RIGHT pstInParam, NET_OUT_QUERYUSER_RIGHT pstOutParam, int nWaitTime);
    public static native boolean QuickQueryRecordFile(long lLoginID, int nChannelId, int nInfoFileType, NET_TIME tmStart,NET_TIME tmEnd,String sLostFileCard,NET_RECORDFILE_INFO[] nFileArry, Integer nArryCountIn,int qType,boolean bTime);
    /**
     * Command int and two untyped Object buffers.
     */
    public static native boolean RPC_NetApp(long lLoginID,int nCommand,Object lpInBuf,Object lpOutBuf,int  nWaitTime);
    /**
     * Returns a long; RadiometryFetch and RadiometryDetach take a long named lAttachHandle.
     */
    public static native long RadiometryAttach(long lLoginID,NET_IN_RADIOMETRY_ATTACH pstInParam, NET_OUT_RADIOMETRY_ATTACH pstOutParam, int nWaitTime);
    public static native long RadiometryAttachTemper(long lLoginID,NET_IN_RADIOMETRY_ATTACH_TEMPER pstInParam, NET_OUT_RADIOMETRY_ATTACH_TEMPER pstOutParam, int nWaitTime);
    /**
     * Takes no login value; results can return only through the two arrays, since a primitive
     * float argument would be copied.
     */
    public static native boolean RadiometryDataParse(NET_RADIOMETRY_DATA pstRadiometryData,short[] pnBufferTemper, float[] pfMaxTemper);
    public static native boolean RadiometryDetach(long lAttachHandle);
    public static native boolean RadiometryDetachTemper(long lAttachHandle);
    public static native boolean RadiometryFetch(long lAttachHandle,NET_IN_RADIOMETRY_FETCH pstInParam, NET_OUT_RADIOMETRY_FETCH pstOutParam, int nWaitTime);
    public static native boolean RadiometryGetRandomRegionTemper(long lLoginID,NET_IN_RADIOMETRY_RANDOM_REGION_TEMPER pstInParam, NET_OUT_RADIOMETRY_RANDOM_REGION_TEMPER pstOutParam, int nWaitTime);
    /**
     * Returns a long; PauseLoadPic and StopLoadPic take a long named lAttachHandle.
     */
    public static native long RealLoadPicture(long lLoginID,int nChannelId, int dwAlarmType, CB_fAnalyzerDataCallBack cbAnalyzerData);
    /**
     * Adds the bNeedPicFile flag and an Object user value.
     */
    public static native long RealLoadPictureEx(long lLoginID,int nChannelId, int dwAlarmType, boolean bNeedPicFile, CB_fAnalyzerDataCallBack cbAnalyzerData, Object dwUser);
    /**
     * Returns a long; StopRealPlay, StopRealPlayEx, SaveRealData and SetRealDataCallBack take a
     * long named lRealHandle.
     */
    public static native long RealPlay(long lLoginID,int nChannelId);
    public static native long RealPlayByDataType(long lLoginID,NET_IN_REALPLAY_BY_DATA_TYPE pstInParam, NET_OUT_REALPLAY_BY_DATA_TYPE pstOutParam, int nWaitTime);
    /**
     * Adds an int stream type to RealPlay's arguments.
     */
    public static native long RealPlayEx(long lLoginID,int nChannelId,int nStreamType);
    public static native boolean RebootDev(long lLoginID);
    /**
     * RecordStart and RecordStop take no arguments, while RecordStartEx takes a login value.
     */
    public static native boolean RecordStart();
    public static native boolean RecordStartEx(long lLoginID);
    public static native boolean RecordStop();
    public static native boolean RefuseLowPowerDevSleep(long lLoginID, NET_IN_REFUSE_SLEEP_INFO pstInParam, NET_OUT_REFUSE_SLEEP_INFO pstOutParam, int nWaitTime);
    public static native boolean RemotePreUploadFile(long lLoginID,NET_IN_REMOTE_PREUPLOAD_FILE pstInParam, NET_OUT_REMOTE_PREUPLOAD_FILE pstOutParam, int waitTime);
    public static native boolean RemoveRemoteFiles(long lLoginID,SDK_IN_REMOVE_REMOTE_FILES pstInParam, SDK_OUT_REMOVE_REMOTE_FILES pstOutParam, int nWaitTime);
    public static native boolean RemoveTourPoint(long lLoginID,NET_IN_REMOVE_TOUR_POINT_INFO pstInParam, NET_OUT_REMOVE_TOUR_POINT_INFO pstOutParam, int nWaitTime);
    public static native boolean RenameMonitorWallCollection(long lLoginID,SDK_IN_WM_RENAME_COLLECTION pstInParam, SDK_OUT_WM_RENAME_COLLECTION pstOutParam, int nWaitTime);
    public static native boolean RenderPrivateData(long lRealHandle,boolean bTrue);
    public static native boolean ResetPwd(NET_IN_RESET_PWD InParam, NET_OUT_RESET_PWD OutParam, int nWaitTime, String szURL);
    public static native boolean ResetPwdByPort(NET_IN_RESET_PWD_BY_PORT InParam, NET_OUT_RESET_PWD_BY_PORT OutParam, int nWaitTime, String szURL);
    public static native boolean ResetSystem(long lLoginID,NET_IN_RESET_SYSTEM pstInParam, NET_OUT_RESET_SYSTEM pstOutParam, int nWaitTime);
    public static native boolean ResetSystemEx(long lLoginID,NET_IN_RESET_SYSTEM_EX pstInParam, NET_OUT_RESET_SYSTEM_EX pstOutParam, int nWaitTime);
    public static native boolean ResetWebPwd(long lLoginID, NET_IN_REST_WEB_PWD pstInParam, NET_OUT_REST_WEB_PWD pstOutParam, int nWaitTime);
    /**
     * Declarations in this class are listed by name, with upper-case letters sorting before
     * lower-case ones, so SC_Close appears before SC_OpenFile; SC_OpenFile returns the long that
     * SC_InputData and SC_Close take.
     */
    public static native boolean SC_Close(long Handle);
    /**
     * nlen is passed separately from pBuffer, so keeping it within pBuffer.length is left to the
     * caller.
     */
    public static native boolean SC_InputData(long Handle,byte[] pBuffer,int nlen);
    public static native long SC_OpenFile(String inPath,int insize);
    /**
     * The aux id, speed and parameter are signed Java bytes, range -128 to 127, so larger values
     * must be cast; (byte)200 is -56.
     */
    public static native boolean SDKPTZControl(long lLoginID,int nChannelId, int nPTZCmdID, byte nAuxId,byte nSpeed, byte dwParam, boolean dwAction);
    /**
     * Same call with int parameters in place of bytes, so no cast is needed for values up to the
     * int range.
     */
    public static native boolean SDKPTZControlEx(long lLoginID,int nChannelId, int nPTZCmdID, int nAuxID, int dwParam, int nSpeed, boolean dwAction);
    /**
     * The aux id and both parameters are 64-bit longs, plus an Object reserved parameter.
     */
    public static native boolean SDKPTZControlEx2(long lLoginID,int nChannelId, int nPTZCmdID, long lAuxID, long dwParam1, long dwParam2, boolean dwAction, Object reserved);
    public static native boolean SaveMonitorWallCollection(long lLoginID,SDK_IN_WM_SAVE_COLLECTION pstInParam, SDK_OUT_WM_SAVE_COLLECTION pstOutParam, int nWaitTime);
    public static native boolean SaveRealData(long lRealHandle,String sFileName);
    /**
     * The result array has a fixed length, so it bounds how many devices can come back; dOutLen is
     * a boxed Integer.
     */
    public static native boolean SearchDevices(DEVICE_NET_INFO[] dNetInfo, Integer dOutLen, int dWaitTime);
    /**
     * Results are delivered through the callback object rather than an array.
     */
    public static native boolean SearchDevicesByIPs(DEVICE_IP_SEARCH_INFO pDevSearchInfo, CB_fSearchDevicesCB cbSearchDevices, int nWaitTime);
    /**
     * Both offsets are copied ints.
     */
    public static native boolean SeekPlayBack(long lPlayHandle,int offsettime,int offsetbyte);
    public static native boolean SendFileBurned(long lLoginID);
    public static native boolean SendTransComData(long lLoginID,byte[] pInBuffer,int inBufferlen);
    /**
     * Takes a long named lUpgradeID, the same name StopUpgrade uses.
     */
    public static native boolean SendUpgrade(long lUpgradeID);
    public static native long SetAIOAdvert(long lLoginID,NET_IN_SET_ADVERT pstInParam, NET_OUT_SET_ADVERT pstOutParam, int nWaitTime);
    public static native boolean SetAlarmRegionInfo(long lLoginID, int nType, Object pstSetAlarmRegionParam, Object pstAlarmRegionResult, int nWaitTime);
    /**
     * Returns void, so it cannot report failure.
     */
    public static native void SetAutoReconnect(CB_fHaveReConnect cbAutoConnect);
    public static native boolean SetBindMode(long lLoginID, NET_IN_SET_BIND_MODE_INFO pstInParam, NET_OUT_SET_BIND_MODE_INFO pstOutParam, int nWaitTime);
    public static native boolean SetBlindRealChannel(long lLoginID,NET_IN_SET_BLIND_REAL_CHANNEL pstInParam, NET_OUT_SET_BLIND_REAL_CHANNEL pstOutParam, int nWatiTime);
    /**
     * Input buffer, error code and state are all typed Object.
     */
    public static native boolean SetConfig(long lLoginID,int dwCommand,int lChannel, Object lpInBuffer,int dwInBufferSize, Object pErrorCode,Object pState);
    /**
     * Both values are copied ints and the method returns void.
     */
    public static native void SetConnectTime(int waittime,int trytimes);
    public static native boolean SetContact(long lLoginID, NET_IN_SET_CONTACT_INFO pstInParam, NET_OUT_SET_CONTACT_INFO pstOutParam, int nWaitTime);
    public static native boolean SetCourseRecordMode(long lLoginID,NET_IN_SET_COURSE_RECORD_MODE pstInParam, NET_OUT_SET_COURSE_RECORD_MODE pstOutParam, int nWatiTime);
    public static native boolean SetCourseRecordState(long lLoginID,NET_IN_SET_COURSE_RECORD_STATE pstInParam, NET_OUT_SET_COURSE_RECORD_STATE pstOutParam, int nWatiTime);
    public static native boolean SetCurrentUTC(NET_IN_SET_CURRENT_UTC pstInParam, NET_OUT_SET_CURRENT_UTC pstOutParam, int nWatiTime);
    /**
     * Returns void; the callback object is the only argument.
     */
    public static native void SetDVRMessCallBack(CB_fMessageCallBack cbMessageCallBack);
    public static native boolean SetDecPlaybackPos(long lPlayHandle,CB_fDecPlayBackPosCallBack cbDecPlayBackPos);
    /**
     * guid is a byte array with its length passed separately, and nEnable is an int rather than a
     * boolean.
     */
    public static native boolean SetDecTVOutEnable(long lLoginID,byte[] guid,int len,int nEnable);
    public static native boolean SetDecoderTour(long lLoginID,int nDecoderNo, DEC_TOUR_COMBIN pTourCombin, int waittime);
    /**
     * Takes an Object array input and an int size.
     */
    public static native boolean SetDevConfig(long lLoginID, int dwCommand, int lChannelId, Object[] lpInBuffer, int dwInBufferSize);
    public static native boolean SetDevWifiInfo(NET_IN_SET_DEV_WIFI pstInParam, NET_OUT_SET_DEV_WIFI pstOutParam, int nWaitTime);
    public static native boolean SetDeviceMode(long lLoginID,int emType,Object pValue);
    public static native boolean SetDevicePosition(long lLoginID,NET_IN_SET_DEVICE_POSITION pstInParam, NET_OUT_SET_DEVICE_POSITION pstOutParam, int nWatiTime);
    public static native boolean SetDeviceUTC(long lLoginID,NET_UTCTIME pTimeParam);
    public static native boolean SetElevatorWorkInfo(long lLoginID,NET_IN_SET_ELEVATOR_WORK_INFO pstInParam, NET_OUT_SET_ELEVATOR_WORK_INFO pstOutParam, int nWaitTime);
    public static native boolean SetEncryptRealDataCallBack(long lRealHandle,CB_fEncryptRealDataCallBackEx cbEncryptDataEx);
    public static native boolean SetExamRecordingPlans(long lLoginID,NET_IN_SET_EXAM_RECORDING_PLANS pstInParam, NET_OUT_SET_EXAM_RECORDING_PLANS pstOutParam, int waitTime);
    public static native boolean SetFaceBoardInkScreenConfig(long lLoginID, NET_IN_SET_INKSCREEN_CONFIG_INFO pstInParam, NET_OUT_SET_INKSCREEN_CONFIG_INFO pstOutParam, int nWaitTime);
    /**
     * Returns void; only the copied boolean is passed.
     */
    public static native void SetGDPREnable(boolean bGdprEnabled);
    public static native boolean SetGPSStatus(long lLoginID, NET_IN_SET_GPS_STATUS pstInParam, NET_OUT_SET_GPS_STATUS pstOutParam, int nWaitTime);
    public static native boolean SetInternalControlParam(NET_INTERNAL_CONTROL_PARAM pstControlParam);
    /**
     * Takes a plain int and no in/out objects, unlike GetLocalIPv4.
     */
    public static native boolean SetLocalIPv4(int nSetIPv4Param);
    public static native boolean SetLocalIPv6(int nSetIPv6Param);
    public static native boolean SetLocalMode(long lLoginID,int emLocalMode,Object pstParam);
    public static native boolean SetLowRateWPANPower(long lLoginID, NET_IN_SET_LOWRATEWPAN_POWER pstInParam, NET_OUT_SET_LOWRATE_WPAN_POWER pstOutParam, int nWaitTime);
    public static native boolean SetMarkFile(long lLoginID,NET_IN_SET_MARK_FILE pstInParam, NET_OUT_SET_MARK_FILE pstOutParam, int nWaitTime);
    public static native boolean SetMarkFileByTime(long lLoginID,NET_IN_SET_MARK_FILE_BY_TIME pstInParam, NET_OUT_SET_MARK_FILE_BY_TIME pstOutParam, int nWaitTime);
    /**
     * wFluxValue is a signed short, so values above 32767 need a cast; (short)40000 is -25536.
     */
    public static native boolean SetMaxFlux(long lLoginID,short wFluxValue);
    /**
     * subParam and Error are boxed Integers; SetMobilePushNotifyCfg, SetMobileSubscribe and
     * SetMobileSubscribeCfg use the same shape.
     */
    public static native boolean SetMobilePushNotify(long lLoginID, NET_MOBILE_PUSH_NOTIFY InParam, Integer subParam, Integer Error, int waittime);
    public static native boolean SetMobilePushNotifyCfg(long lLoginID, NET_MOBILE_PUSH_NOTIFY_CFG InParam, Integer subParam, Integer Error,  int waittime);
    public static native boolean SetMobileSubscribe(long lLoginID, NET_MOBILE_PUSH_NOTIFY InParam, Integer subParam, Integer Error, int waittime);
    public static native boolean SetMobileSubscribeCfg(long lLoginID, NET_MOBILE_PUSH_NOTIFY_CFG InParam, Integer subParam, Integer Error,  int waittime);
    public static native boolean SetNetAccess(NET_IN_NETACCESS  InParam, NET_OUT_NETACCESS OutParam, int nWaitTime, String szURL);
    /**
     * Returns void.
     */
    public static native void SetNetworkParam(NET_PARAM pNetParam);
    /**
     * dwInbufferSize is a 64-bit long here, while the matching GetNewDevConfig uses an int; the
     * buffer holds 16-bit chars.
     */
    public static native boolean SetNewDevConfig(long lLoginID, String szCommand, int nChannelID, char[] szInBuffer, long dwInbufferSize, Integer error, Integer restart,  int waittime);
    public static native boolean SetNewDevConfigForWeb(long lLoginID, byte[] lpInBuffer, int dwInBufferSize, byte[] lpOutBuffer, Integer error, Integer restart,  int waittime);
    public static native boolean SetOperateCallBack(long lLoginID,CB_fMessDataCallBack cbMessData);
    public static native boolean SetOptimizeMode(int emOptimizeMode,Object reserved);
    public static native boolean SetPirAlarmParam(long lLoginID, NET_IN_SET_PIR_ALARM_PARAM pstInParam, NET_OUT_SET_PIR_ALARM_PARAM pstOutParam, int nWaitTime);
    public static native boolean SetPlayBackSpeed(long lPlayHandle,int speed);
    public static native boolean SetPlayBackStreamType(long lPlayHandle,int streamtype);
    public static native boolean SetPrivacyRecover(long lRealHandle,boolean bTrue);
    public static native boolean SetRealDataCallBack(long lRealHandle,CB_fRealDataCallBack cbRealData);
    /**
     * dwFlag is a copied int beside the callback object.
     */
    public static native boolean SetRealDataCallBackEx(long lRealHandle,CB_fRealDataCallBackEx cbRealData,int dwFlag);
    public static native boolean SetRealplayBufferPolicy(long lRealHandle, NET_IN_BUFFER_POLICY pstInParam, int nWaitTime);
    /**
     * The config buffer is typed Object.
     */
    public static native boolean SetSDKLocalCfg(int emCfgType, Object pCfgBuf);
    /**
     * The security code is a byte array with no length argument.
     */
    public static native boolean SetSecurityKey(long lLoginID, byte[] pSecurityCode);
    public static native boolean SetSmartLockUsername(long lLoginID, NET_IN_SET_SMART_LOCK_USERNAME pstInParam, NET_OUT_SET_SMART_LOCK_USERNAME pstOutParam, int nWaitTime);
    public static native void SetSnapRevCallBack(CB_fSnapRev OnSnapRevMessage);
    public static native boolean SetSplitAudioOuput(long lLoginID,SDK_IN_SET_AUDIO_OUTPUT pstInParam, SDK_OUT_SET_AUDIO_OUTPUT pstOutParam, int nWaitTime);
    public static native boolean SetSplitMode(long lLoginID,int nChannel, SDK_SPLIT_MODE_INFO lpModeInfo, int nWaitTime);
    public static native boolean SetSplitSource(long lLoginID,int nChannel, int nWnd, SDK_SPLIT_SOURCE[] lpSource, int nArrayNum, int nWaitTime);
    public static native boolean SetSplitSourceEx(long lLoginID,NET_IN_SET_SPLIT_SOURCE pstInParam, NET_OUT_SET_SPLIT_SOURCE pstOutParam, int nWaitTime);
    public static native boolean SetSplitTopWindow(long lLoginID,SDK_IN_SPLIT_SET_TOP_WINDOW pstInParam, SDK_OUT_SPLIT_SET_TOP_WINDOW pstOutParam, int nWaitTime);
    public static native boolean SetSplitWindowRect(long lLoginID,SDK_IN_SPLIT_SET_RECT pstInParam, SDK_OUT_SPLIT_SET_RECT pstOutParam, int nWaitTime);
    public static native void SetSubconnCallBack(CB_fSubDisConnect cbSubDisConnect);
    public static native void SetSubcribeGPSCallBack( CB_fSubcribeGPSCallBack cbSubcribeGPSFunc);
    /**
     * szDecChnSel and nSerialLen are passed separately, so the length is the caller's to keep
     * consistent.
     */
    public static native boolean SetTourCombin(long lLoginID,int nDecoderNo, int nCombinNo, int nCombNum, byte[] szDecChnSel, int nSerialLen,int waittime);
    public static native boolean SetTourSource(long lLoginID,NET_IN_SET_TOUR_SOURCE pstInParam, NET_OUT_SET_TOUR_SOURCE pstOutParam, int nWaitTime);
    public static native boolean SetVolume(long lPlayHandle,int nVolume);
    public static native boolean SetWlanConfigInfo(long lLoginID,NET_IN_WLAN_CONFIG_INFO pstInParam, NET_OUT_WLAN_CONFIG_INFO pstOutParam, int nWatiTime);
    /**
     * Only the byte array is passed, so its own length is the sole size information.
     */
    public static native boolean SetupChannelName(long lLoginID,byte[] pInBuffer);
    public static native boolean SetupChannelOsdString(long lLoginID, int nChannelID, SDK_CHANNEL_OSDSTRING pChannelOSDString);
    public static native boolean SetupDeviceTime(long lLoginID,NET_TIME pTime);
    /**
     * A char array with a separate int length.
     */
    public static native boolean SetupExtraRecordState(long lLoginID,char[] state, int len, int waittime);
    public static native boolean SetupRecordState(long lLoginID,byte[] pInBuffer);
    public static native boolean ShutDownDev(long lLoginID);
    public static native boolean SlowPlayBack(long lPlayHandle);
    public static native boolean SnapPicFromRecord(long lLoginID, NET_IN_SNAP_PIC_FROM_REC pstInParam, NET_OUT_SNAP_PIC_FROM_REC pstOutParam, int nWatiTime);
    public static native boolean SnapPicture(long lLoginID,  SNAP_PARAMS pSnapParams);
    public static native boolean SnapPictureByEvent(long lLoginID, NET_IN_SNAP_BY_EVENT pstInParam, NET_OUT_SNAP_BY_EVENT pstOutParam, int nWatiTime);
    public static native boolean SnapPictureEx(long lLoginID, SNAP_PARAMS pInParam);
    public static native boolean SnapPictureToFile(long lLoginID, NET_IN_SNAP_PIC_TO_FILE_PARAM pstInParam, NET_OUT_SNAP_PIC_TO_FILE_PARAM pstOutParam, int nWatiTime);
    public static native boolean SplitSetMultiSource(long lLoginID, NET_IN_SPLIT_SET_MULTI_SOURCE pstInParam, NET_OUT_SPLIT_SET_MULTI_SOURCE pstOutParam, int nWaitTime);
    public static native boolean StartBurn(long lLoginID, NET_IN_START_BURN pstInParam, NET_OUT_START_BURN pstOutParam, int nWatiTime);
    /**
     * Returns a long; StopBurnSession takes a long named lBurnHandle.
     */
    public static native long StartBurnSession(long lLoginID,NET_IN_START_BURN_SESSION pstInParam, NET_OUT_START_BURN_SESSION pstOutParam, int nWatiTime);
    public static native boolean StartDevAudioDecode(long lLoginID, NET_IN_START_DEV_AUDIO_DECODE_INFO pstInParam, NET_OUT_START_DEV_AUDIO_DECODE_INFO pstOutParam, int nWaitTime);
    public static native boolean StartDeviceDiscovery(long lLoginID,NET_IN_START_DEVICE_DISCOVERY pstInParam, NET_OUT_START_DEVICE_DISCOVERY pstOutParam, int nWaitTime);
    /**
     * The find handle is an Object parameter rather than a return value; StopFind takes an Object
     * pFindHandle too.
     */
    public static native boolean StartFind(long lLoginID, int nFileType, Object pQueryConditions,Object pFindHandle,int nWaitTime);
    public static native boolean StartFindFaceRecognition(long lLoginID,NET_IN_STARTFIND_FACERECONGNITION InParam, NET_OUT_STARTFIND_FACERECONGNITION OutParam, int nWaitTime);
    /**
     * Takes no wait time and returns a long.
     */
    public static native long StartFindNumberStat(long lLoginID,NET_IN_FINDNUMBERSTAT pstInParam, NET_OUT_FINDNUMBERSTAT pstOutParam);
    public static native long StartFindObjectFavoritesLibrary(long lLoginID, NET_IN_START_FIND_OBJECT_FAVORITES_LIBRARY pstInParam, NET_OUT_START_FIND_OBJECT_FAVORITES_LIBRARY pstOutParam, int nWaitTime);
    public static native long StartFindObjectMediaFind(long lLoginID, NET_IN_START_FIND_OBJECT_MEDIA_FIND pstInParam, NET_OUT_START_FIND_OBJECT_MEDIA_FIND pstOutParam, int nWatiTime);
    public static native long StartFindOfflineStatistic(long lLoginID, NET_IN_START_FIND_OFFLINE_STATISTIC pstInParam, NET_OUT_START_FIND_OFFLINE_STATISTIC pstOutParam, int nWaitTime);
    public static native long StartFindRoute(long lLoginID, NET_IN_START_FIND_ROUTE pstInParam, NET_OUT_START_FIND_ROUTE pstOutParam, int nWaitTime);
    public static native long StartFindSCADA(long lLoginID,NET_IN_SCADA_START_FIND pstInParam, NET_OUT_SCADA_START_FIND pstOutParam, int nWaitTime);
    /**
     * Returns boolean, while DoFindSMDData and StopFindSMDData take a long named lFindHandle.
     */
    public static native boolean StartFindSMDData(long lLoginID, NET_IN_START_FIND_SMD_DATA pstInParam, NET_OUT_START_FIND_SMD_DATA pstOutParam, int nWatiTime);
    public static native boolean StartListen(long lLoginID);
    public static native boolean StartListenEx(long lLoginID);
    /**
     * pCapParam is a String here rather than the Object of LoginEx; StopLogin takes a long named
     * lLoginHandle.
     */
    public static native long StartLogin(String pchDVRIP, int wDVRPort, String pchUserName, String pchPassword, int nSpecCap, String pCapParam, CB_fHaveLogin cbLogin);
    /**
     * Adds a disconnect callback and an int load time after the two callbacks.
     */
    public static native long StartPlayBackByRecordFile(long lLoginID,NET_RECORDFILE_INFO lpRecordFile, CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack fDownLoadDataCallBack,  CB_fRealPlayDisConnect disConnectCBF,int nAsyncLoadTime);
    public static native long StartPlayBackByTime(long lLoginID,int nChannelId, NET_TIME tmStart, NET_TIME tmEnd,   CB_fDownLoadPosCallBack cbDownLoadPos,   CB_fDataCallBack fDownLoadDataCallBack, CB_fRealPlayDisConnect disConnectCBF,int nAsyncLoadTime);
    public static native boolean StartQueryRecordFile(long lLoginID, NET_IN_START_QUERY_RECORDFILE pstInParam, NET_OUT_START_QUERY_RECORDFILE pstOutParam);
    /**
     * Takes an int named lRealHandle and an Object preal.
     */
    public static native long StartRealPlay(long lLoginID,int nChannelId, int lRealHandle,  Object preal,  int rType);
    public static native long StartRemoteCollectToFile(long lLoginID, NET_IN_START_REMOTE_COLLECT_TO_FILE pstInParam, NET_OUT_START_REMOTE_COLLECT_TO_FILE pstOutParam, int nWaitTime);
    public static native long StartRemoteUpgrade(long lLoginID,NET_IN_START_REMOTE_UPGRADE_INFO pstInParam, NET_OUT_START_REMOTE_UPGRADE_INFO pstOutParam, int nWatiTime);
    public static native long StartRemoteUploadFile(long lLoginID,NET_IN_REMOTE_UPLOAD_FILE pstInParam, NET_OUT_REMOTE_UPLOAD_FILE pstOutParam, int nWaitTime);
    /**
     * Returns a long; StopSearchDevices takes a long named lSearchHandle.
     */
    public static native long StartSearchDevices(CB_fSearchDevicesCB cbSearchDevices);
    public static native long StartSearchDevicesEx(NET_IN_STARTSERACH_DEVICE pInParam,NET_OUT_STARTSERACH_DEVICE pOutParam);
    /**
     * nPort is a signed short, so (short)50000 is -15536; StopService takes a long named lHandle.
     */
    public static native long StartService(short nPort,String StartAddr,int dwService,CB_fServiceCallBack cbstartService);
    /**
     * StopSniffer takes two longs, lAttachHandle and lSnifferHandle.
     */
    public static native long StartSniffer(long lLoginID, SDK_IN_START_SNIFFER pstInParam, SDK_OUT_START_SNIFFER pstOutParam, int nWaitTime);
    /**
     * Returns a long; TalkSendData and StopTalkEx take a long named lTalkHandle.
     */
    public static native long StartTalkEx(long lLoginID, CB_pfAudioDataCallBack pfcb);
    /**
     * StartUpgradeEx adds an int type, and StartUpgradeEx2 uses a different callback type.
     */
    public static native long StartUpgrade(long lLoginID, String pchFileName,  CB_fUpgradeCallBack cbUpgrade  );
    public static native long StartUpgradeEx(long lLoginID, int emType, String pchFileName,  CB_fUpgradeCallBack cbUpgrade );
    public static native long StartUpgradeEx2(long lLoginID, int emType, String pchFileName, CB_fUpgradeCallBackEx cbUpgrade);
    /**
     * Returns a long; StopUploadFileBurned takes a long named lHandle, and SendFileBurned takes a
     * long named lLoginID.
     */
    public static native long StartUploadFileBurned(long lLoginID, NET_IN_FILEBURNED_START pstInParam, NET_OUT_FILEBURNED_START pstOutParam, int nWaitTime);
    /**
     * Takes no wait time and uses a callback object; UploadRemoteFile further down takes the same
     * in/out types with a wait time and no callback.
     */
    public static native long StartUploadRemoteFile(long lLoginID,SDK_IN_UPLOAD_REMOTE_FILE pstInParam, SDK_OUT_UPLOAD_REMOTE_FILE pstOutParam, CB_fUploadFileCallBack cbUploadCallback);
    public static native boolean StopBurn(long lLoginID);
    public static native boolean StopBurnSession(long lBurnHandle);
    public static native boolean StopDevAudioDecode(long lLoginID, NET_IN_STOP_DEV_AUDIO_DECODE_INFO pstInParam, NET_OUT_STOP_DEV_AUDIO_DECODE_INFO pstOutParam, int nWaitTime);
    public static native boolean StopDeviceDiscovery(long lLoginID,NET_IN_STOP_DEVICE_DISCOVERY pstInParam, NET_OUT_STOP_DEVICE_DISCOVERY pstOutParam, int nWaitTime);
    public static native boolean StopDownload(long lFileHandle);
    public static native boolean StopDownloadMediaFile(long lFileHandle);
    /**
     * pFindHandle and blReserved are both Objects.
     */
    public static native boolean StopFind(long lLoginID, int nAttachID,  Object pFindHandle, Object blReserved, int nWaitTime);
    public static native boolean StopFindAccessTimeSchedule(long lFindHandle);
    public static native boolean StopFindFaceRecognition(long lFindHandle);
    public static native boolean StopFindNumberStat(long lFindHandle);
    public static native boolean StopFindObjectFavoritesLibrary(long lFindHandle);
    /**
     * Takes in/out structures and a wait time besides the handle.
     */
    public static native boolean StopFindObjectMediaFind(long lFindHandle, NET_IN_STOP_FIND_OBJECT_MEDIA_FIND pstInParam, NET_OUT_STOP_FIND_OBJECT_MEDIA_FIND pstOutParam, int nWatiTime);
    public static native boolean StopFindOfflineStatistic(long lFindHandle);
    public static native boolean StopFindRoute(long lFindHandle);
    public static native boolean StopFindSCADA(long lFindHandle);
    public static native boolean StopFindSMDData(long lFindHandle, NET_IN_STOP_FIND_SMD_DATA pstInParam, NET_OUT_STOP_FIND_SMD_DATA pstOutParam, int nWatiTime);
    public static native boolean StopListen(long lLoginID);
    public static native boolean StopListenServer(long lLoginID);
    public static native boolean StopLoadPic(long lAttachHandle);
    public static native boolean StopLogin(long lLoginHandle);
    public static native boolean StopMultiPlay(long lLoginID);
    public static native boolean StopPlayBack(long lPlayHandle);
    public static native boolean StopRealPlay(long lRealHandle);
    public static native boolean StopRealPlayEx(long lRealHandle);
    public static native boolean StopRemoteCollectToFile(long lHandle);
    public static native boolean StopRemoteUpgrade(long lUpgradeHandle);
    public static native boolean StopRemoteUploadFile(long Handle);
    public static native boolean StopSaveRealData(long lRealHandle);
    public static native boolean StopSearchDevices(long lSearchHandle);
    public static native boolean StopService(long lHandle);
    /**
     * Takes two handles, unlike the other Stop methods.
     */
    public static native boolean StopSniffer(long lAttachHandle, long lSnifferHandle);
    public static native boolean StopTalkEx(long lTalkHandle);
    public static native boolean StopUpgrade(long lUpgradeID);
    public static native boolean StopUploadFileBurned(long lHandle);
    public static native boolean StopUploadRemoteFile(long Handle);
    /**
     * bStart is a copied boolean; interval and timeout are ints.
     */
    public static native boolean SubcribeGPS(long lLoginID,boolean bStart, int nInvervalTm,int nTmOut);
    /**
     * Returns a long.
     */
    public static native long SwitchDecTVEncoder(long lLoginID,int nEncChn, DEV_ENCODER_INFO lpEncoderInfo);
    /**
     * Returns an int, and with no length argument the array's full length is the only size passed.
     */
    public static native int TalkSendData(long lTalkHandle,byte[] pSendBuf);
    public static native boolean TrafficSnapByNetwork(long lLoginID,int nChannel, NET_IN_SNAPSHOT  pstInParam, NET_OUT_SNAPSHOT pstOutParam);
    /**
     * Neither byte array has a length argument, so each array's length is the only bound.
     */
    public static native boolean TransmitInfoForWeb(long lLoginID,byte[] lpInBuffer, byte[] lpOutBuffer, int nWaitTime);
    public static native boolean TransmitInfoForWebEx(long lLoginID, NET_IN_TRANSMIT_INFO pstInParam, NET_OUT_TRANSMIT_INFO pstOutParam, int nWaitTime);
    public static native boolean UnmarkObjectFavoritesLibraryObjectRecords(long lLoginID, NET_IN_UNMARK_OBJECT_FAVORITES_LIBRARY_OBJECT_RECORDS pstInParam, NET_OUT_UNMARK_OBJECT_FAVORITES_LIBRARY_OBJECT_RECORDS pstOutParam, int nWaitTime);
    public static native boolean UpdateVK(long lLoginID,NET_IN_UPDATE_VKINFO pstInBuf, NET_OUT_UPDATE_VKINFO pstOutBuf , int nWatiTime);
    public static native boolean Upgrader_SetUrl(long lLoginID,NET_IN_UPGRADER_SETURL pstParam, NET_OUT_UPGRADER_SETURL pstOutBuffer, int nWatiTime);
    public static native boolean UploadRemoteFile(long lLoginID, SDK_IN_UPLOAD_REMOTE_FILE InParam, SDK_OUT_UPLOAD_REMOTE_FILE OutParam, int nWaitTime);
    /**
     * Returns a long; detachAIOFileproc takes a long named lDevAiohandle.
     */
    public static native long attachAIOFileProc(long lLoginID, NET_IN_ATTACH_AIO pstInParam, NET_OUT_ATTACH_AIO pstOutParam, int nWaitTime);
    public static native boolean detachAIOFileproc(long lDevAiohandle);
    /**
     * The output array is allocated by the caller and its length is fixed, while dwSize is passed
     * separately; g711uEncode takes the same arguments.
     */
    public static native int g711aEncode( byte[] pBufIn,  byte[] pBufOut, int dwSize);
    public static native int g711uEncode( byte[] pBufIn,  byte[] pBufOut, int dwSize);


}
