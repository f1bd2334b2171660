/*
 * Groups what an alarm event triggers: recording, alarm and extended outputs, snapshots, PTZ
 * links, tours, matrix, buzzer, light, audio, talkback, mail, messages, logging, access control
 * and reboot. Channel choices are kept as 16-int masks, and sub-entries sit in fixed 256-slot
 * arrays alongside separate count fields. A long run of ab-prefixed booleans sits next to many of
 * the value fields. The constructor creates every buffer that has no initializer and fills all
 * five 256-slot arrays, so none of their elements is null afterward.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 报警事件联动处理

 
 */
public class NET_ALARM_MSG_HANDLE implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int nChannelCount;
	public int nAlarmOutCount;
	public int nEventLatch;
	public boolean bTipEnable;
	public int nDelay;

	public boolean bMailEnable;
	public boolean bSnapshotEn;
	public int  nSnapTitleNum;
	/**
	 * Length stays 256 whatever nSnapTitleNum holds, and the constructor fills every slot.
	 */
	public NET_CFG_EVENT_TITLE[]    stuSnapshotTitle = new NET_CFG_EVENT_TITLE[256];
	public boolean  bSnapshotTitleEn;       // [in,out] 标题使能开关TRUE : 数组有效
	public int  nSnapshotPeriod; // 快照周期，有效值0~7，0不抓拍，1秒一张，2：两秒一张......
	public int  nSnapshotTimes;  // 拍照次数，有效值1~8张

	public boolean  bVoiceEnable;
	public boolean  bMessageEnable;
	public boolean  bBeepEnable;
	public int  nBeepTime;    // 发生报警，鸣笛时长，	[取值范围]0~60秒. 为0时，表示无限长

	public boolean  bRecordEnable;
	public int  nRecordLatch;         // [in,out] 录像延时范围10-300秒
	/**
	 * Sixteen ints give 512 bits of channel selection in total.
	 */
	public int[]  dwRecordMask = new int[16];          // [in,out] 录像通道

	public boolean  bAlarmOutEn;      // [in,out]报警联动输出通道
	public int  nAlarmOutLatch;       // [in,out] 报警输出延时 范围10-300秒
	/**
	 * Per its comment, bit n of element 0 stands for output n; for example, output 5 is bit 5 of
	 * element 0.
	 */
	public int[]    dwAlarmOutMask = new int[16] ;    // [in,out] 栅格，bit0~bit31 对应0~31路报警输出

	public boolean  bExAlarmOutEn;    // [in, out]  扩展报警输出
	public int[]    dwExAlarmOutMask = new int[16];    // [in, out]  扩展报警输出

	public boolean    bAlarmBellEn;       	// 是否联动蜂鸣
	public int    nAlarmBellLatch;     	// 蜂鸣时长
	public int    nPlayTimes;  			// 报警声音播放次数
	public boolean    bFlashEnable;		// 是否联动照明
	public int    nFlashLatch;	 			// 照明时长

	/**
	 * Allocated at 256 slots and filled by the constructor loop.
	 */
	public NET_CFG_PTZ_LINK[]       stuPtzLink = new NET_CFG_PTZ_LINK[256];

	public boolean  bTourEnable;
	public int[]    dwTourMask = new int[16];         // bit0~bit31
	public int      nTourNum;

	public int[]    dwSnapshot = new int[16];         // bit0~bit31
	
	public boolean  bMMSEnable;       //是否联动发送短信
    public boolean  bMessageToNetEn;  //是否联动发送消息到网络
	public boolean  bLogEnable;       //是否联动日志
	public NET_CFG_TIME_SCHEDULE stuTimeSection = new NET_CFG_TIME_SCHEDULE(); // 布撤防时间段
	public boolean  bMatrixEnable ;   //Matrix switch
	public int[]    dwMatrixMask = new int[16];      // Matrix switch[out] bit0~bit31
	
	public boolean bAccessControlEn;	//门禁联动开关
	public int    dwAccessControl; 		//门禁联动具体类型  宽字节
	/**
	 * Created in the constructor as 64 keys of 64 bytes each; nDBKeysNum is kept apart from that
	 * fixed size.
	 */
	public byte[][]  szDBKeys ;              //数据库内容序号
	public int nDBKeysNum; 
	public boolean bPtzLinkEn;       //云台联动开关
	public int nPtzLinkExNum;        //具体联动的PTZ通道个数
	/**
	 * Fixed at 256 pre-filled slots; nPtzLinkExNum is a separate count, not the array length.
	 */
	public NET_PTZ_LINK[] stuPtzLinkEx = new NET_PTZ_LINK[256];  //云台联动
	public boolean  abPlayTimes;         //音频文件播放次数
	public boolean  abPtzLinkEn;      //云台联动
	public boolean  abEventLatch;     //联动持续时间
	public boolean  abRecordLatch;    //录像延时
	public boolean  abAlarmOutLatch;  //报警输出延时
	public boolean  abAlarmBellEn;    //是否联动蜂鸣
	public boolean  abAlarmBellLatch;  //蜂鸣延时
	public boolean  abFlashEn;     //照明联动
	public boolean  abFlashLatch;     //照明延时
	public boolean  abSnapshotEn; // 联动抓图
	public boolean  abSnapshotTitle; // 快照标题
	public boolean  abSnapshotTitleEn; // 快照标题使能
	public boolean  abBeepEnable; //是否联动蜂鸣
	public boolean  abBeepTime;  //蜂鸣时间
	public boolean  abVoiceEnable;   //是否联动语音
	public boolean  abAudioFileName;  //音频文件名
	public boolean  abTalkBack;     //是否联动广播对讲
	public boolean  abAudioPlayTimes;  //音频文件播放次数
	public boolean  abAudioLinkTime;    //音频文件联动时长
	public boolean  abRecordEnable;   //是否联动录像
	public boolean  abRecordMask;     //录像通道
	public boolean  abDelay;       //录像延时
	public boolean  abAlarmOutEn;     //报警输出使能
	public boolean  abAlarmOutMask;   //报警输出
	public boolean  abAlarmOutCount;	//报警输出通道号长度
	public boolean  abChannelCount;
	public boolean  abExAlarmOutEn;   //扩展报警输出
	public boolean  abExAlarmOutMask; //扩展报警输出
	public boolean  abMatrixEnable;   //视频矩阵
	public boolean  abMatrixMask;  //视频矩阵
	public boolean  abMailEnable;     //是否发送邮件
	public boolean  abMailDetail;
	public boolean  abTipEnable;      //是否上传消息到客户端
	public boolean  abMessageEnable;  //是否发送消息到网络
	public boolean  abMessageToNetEn;   //是否发送消息到网络
	public boolean  abLogEnable;      //是否联动日志
	public boolean  abSnapshot;       //抓图通道
	public boolean  abMMSEnable;      //是否发送短信
	public boolean  abVideoMessageEn; //全通道视频信息
	public boolean bVideoMessageEn;	  //是否支持全通道视频信息
	public boolean  abTour;           //轮巡
	public boolean  abTourMask;       //轮巡通道
	public boolean  abTourEnable;
	public boolean  abSnapshotPeriod; // 快照周期
	public boolean  abSnapshotTimes;  // 拍照次数
	public boolean  abVideoTitle;     //视频标题
	public boolean  abVideoTitleEn;   //视频标题使能
	public boolean  bVideoTitleEn;
	public boolean  abReboot;         //重启
	public boolean  abTourSplit;      //轮巡画面分割
	public boolean  abAccessControl; //门禁联动具体控制信息是否有效
	public boolean  abAccessControlEn;
	public boolean  abDBKeys;
	public boolean abJpegSummary;
    public int nTourSplit;		// 轮巡画面分割[out] 1:全部画面轮巡; 4:4画面轮巡; 8:8画面轮巡
	public byte[] byJpegSummary;// jpeg图片摘要，1K
	public NET_CFG_MAIL_DETAIL stuMailDetail = new NET_CFG_MAIL_DETAIL();
	public int nVideoTitleNum; //本次消息中所对应视频标题的个数
	/**
	 * Fixed at 256 pre-filled slots; nVideoTitleNum is kept separately from the array length.
	 */
	public NET_CFG_EVENT_TITLE [] stuVideoTitle = new NET_CFG_EVENT_TITLE [256]; //视频标题数组
	public boolean abPtzLinkEx;    // 云台联动扩展信息是否有效
	/**
	 * A 260-byte buffer created in the constructor.
	 */
	public byte[] szAudioFileName; //音频文件名字
	/**
	 * By the formula in its comment, 3 plays of a 10-second file give a link time of 30 seconds.
	 */
	public int nAudioLinkTime;//音频联动时长，单位为s，0表示无限制，具体时长等于nAudioPlayTimes*音频文件时长
	public int nAudioPlayTimes;//音频文件播放次数
	/**
	 * Declared without a value and created in the constructor, as are stuLightingLink and
	 * stuPSTNAlarmServer.
	 */
	public NET_CFG_TALKBACK_INFO stuTalkback;
	public NET_CFG_LIGHTING_LINK_INFO stuLightingLink;
	public boolean abLightingLink;
	public boolean abPSTNAlarmServer; 
	public NET_CFG_PSTN_ALARM_SERVER stuPSTNAlarmServer;
	
	public boolean bReboot;     //是否重启

	public NET_ALARM_MSG_HANDLE()
	{
		// Fields declared without initializers get their arrays and objects here, before the
		// 256-slot fill loop.
		szDBKeys = new byte[64][64];
		
		byJpegSummary = new byte[1024];
		
		szAudioFileName = new byte[260];	
		
		// emAccessControlType is declared below this constructor, and it gets an 8-element array
		// here.
		emAccessControlType = new int[8];
		
		stuTalkback = new NET_CFG_TALKBACK_INFO();
		
		stuPSTNAlarmServer = new NET_CFG_PSTN_ALARM_SERVER();
		
		stuLightingLink = new NET_CFG_LIGHTING_LINK_INFO();
		
		// One index runs over all five 256-slot arrays, so they must keep the same length; a
		// shorter one would throw ArrayIndexOutOfBoundsException.
		for ( int i =0; i<256; i++ ) {

			stuPtzLink[i]=new NET_CFG_PTZ_LINK();
			stuPtzLinkEx[i]=new NET_PTZ_LINK();
			
			stuSnapshotTitle[i] = new NET_CFG_EVENT_TITLE();

			stuVideoTitle[i]=new NET_CFG_EVENT_TITLE();
			
			// stuTour is declared after this constructor, but Java runs field initializers before
			// the constructor body, so the array already exists here.
			stuTour[i] = new	NET_CFG_TOURLINK();
		}
	}

	/**
	 * Stays null until the constructor assigns its 8-element array.
	 */
	public int   emAccessControlType[];
	public NET_CFG_TOURLINK[]	stuTour = new NET_CFG_TOURLINK[256];
}
