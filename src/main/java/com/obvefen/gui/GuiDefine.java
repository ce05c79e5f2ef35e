/*
 * Numeric codes shared by the Java GUI and the native diagnostic code. They cover direction flags,
 * form ids sent from C to Java, message-box styles and the results sent back, run() parameter ids,
 * per-form sub-commands, input modes and message ids. The same number appears in several groups,
 * so a value only has meaning together with the group it is read in.
 */
package com.obvefen.gui;

public class GuiDefine {
/****************************************************** C->JAVA ***************************************************************************************************/
	public static final long DIRECTION_GUI2VDI =  1L;
	public static final long DIRECTION_VDI2GUI =  2L;
/****************************************************************************************************/
	public static final long	FORM_MENU			= 0x01L;//菜单显示
	public static final long	FORM_DTC			= 0x02L;//DTC检测 / DTC清除
	public static final long	FORM_CDS_SHOW		= 0x04L;//所有控制单元显示
	public static final long	FORM_VER			= 0x05L;//版本信息显示
	public static final long	FORM_ACT			= 0x06L;//开始测试 / 结束测试
	public static final long	FORM_MAIN			= 0x07L;//诊断主界面
	public static final long	FORM_DIESEL			= 0x08L;//柴油泵的无故障码系统
	public static final long	FORM_BMP			= 0x09L;//显示BMP图像
	public static final long	FORM_LIST			= 0x0DL;//动态数据流
	public static final long	FORM_FILEDIALOG		= 0x60L;//显示文件对话框
	public static final long	FORM_CDS_SELECT		= 0x03L;//所有控制单元选择显示
	public static final long	FORM_WEB			= 0x50L;//开启系统浏览器
	public static final long	FORM_INPUT			= 0x41L;//弹出输入框(gui需要根据参数控制形式)
	public static final long	FORM_MSG			= 0x40L;//message box形式(gui需要根据参数控制形式)
	public static final long	FORM_GUI_OPEN		= 0x10L;//gui打开
	public static final long	FORM_GUI_CLOSE		= 0x11L;//gui关闭
	public static final long	FORM_QUIT			= 0x70L;//强制退出
/****************************************************************************************************/	
	/****************************************************** JAVA->C ***************************************************************************************************/	
	public static final long  MSG_MB_OK		= 		0x0001L;
	public static final long  MSG_MB_YESNO		=	0x0002L;
	public static final long  MSG_MB_NOBUTTON	=	0x0003L;
	
	/**
	 * 0x7E and 0x7F both fit in a signed Java byte, so they pass unchanged through
	 * DiagService.setMsgBox, which takes a byte.
	 */
	public static final long  MB_YES             = 0x7E;	//java需要返回给c的是结果界面返回的结果
	public static final long  MB_NO	             = 0x7F;
/****************************************************************************************************/	
	public static final long  ID_CDS_VIEW		= 0xFD;
	public static final long  ID_MENU_BACK		= 0xFF;
/****************************************************************************************************/		
	/****************************************************** run() ***************************************************************************************************/	
	public static final long  	PARAM_GUI = 					0x10000001L;
	public static final long  	PARAM_COM = 					0x10000002L;
	/**
	 * The L suffix matters here. As int literals these values would be negative (0xFFFF0001 is
	 * -65535), but as longs they stay positive (4294901761).
	 */
	public static final long	PARAM_GUI_TASK_ID_BEGIN = 		0xFFFF0001L;
	public static final long	PARAM_GUI_TASK_ID_END	= 		0xFFFF0002L;
	public static final long	PARAM_GUI_ROOT_PATH = 			0xFFFF0010L;
/****************************************************************************************************/		
	public static final long  	FORM_MENU_INIT = 				0x00000001L;
	public static final long  	FORM_MENU_ADD =					0x00000002L;
	public static final long  	FORM_MENU_SHOW = 				0x00000003L;

	public static final long  	FORM_DTC_INIT	= 				0x00000001L ;
	public static final long  	FORM_DTC_ADD	= 				0x00000002L ;
	public static final long  	FORM_DTC_SHOW	= 				0x00000003L ;

	public static final long  	FORM_CDS_SHOW_INIT =			0x00000001L ;
	public static final long  	FORM_CDS_SHOW_ADD1 =			0x00000002L ;
	public static final long  	FORM_CDS_SHOW_SHOW =			0x00000003L ;
	public static final long  	FORM_CDS_SHOW_ADD2 =			0x00000004L ;

	public static final long  	FORM_VER_INIT	= 				0x00000001L ;
	public static final long  	FORM_VER_ADD	= 				0x00000002L ;
	public static final long  	FORM_VER_SHOW	= 				0x00000003L ;

	public static final long  	FORM_ACT_INIT	= 				0x00000001L ;
	public static final long  	FORM_ACT_ADD	= 				0x00000002L ;
	public static final long  	FORM_ACT_SHOW	= 				0x00000003L ;
	public static final long  	FORM_ACT_ADD_BUTTON = 			0x00000004L ;
	public static final long  	FORM_ACT_ADD_PROMPT = 			0x00000005L ;

	public static final long  	FORM_LIST_INIT	= 				0x00000001L ;
	public static final long  	FORM_LIST_ADD	= 				0x00000002L ;
	public static final long  	FORM_LIST_SHOW	= 				0x00000003L ;
	
	public static final long  	FORM_CDS_SELECT_INIT	= 		0x00000001L ;
	public static final long  	FORM_CDS_SELECT_ADD		= 		0x00000002L ;
	public static final long  	FORM_CDS_SELECT_SHOW	= 		0x00000003L ;
	public static final long  	FORM_CDS_SELECT_GET_ITEM= 		0x00000004L ;

	/**
	 * INPUT_MODE_ALL jumps to 0x10 (16) instead of continuing at 4.
	 */
	public static final long  	INPUT_MODE_DEC			=       0x00000001L ;
	public static final long  	INPUT_MODE_HEX			=       0x00000002L ;
	public static final long  	INPUT_MODE_VIN			=       0x00000003L ;
	public static final long  	INPUT_MODE_ALL			=       0x00000010L ;
	
	/**
	 * In decimal these are 1324 and 1224, which equal WM_USER (1024) plus 300 and plus 200.
	 */
	public static final long  	MSG_WAIT_EPA2015	    =       0x0000052C ;
	public static final long  	MSG_MAIN_EPA2015		=       0x000004C8 ;
	/**
	 * These have no L suffix, but as positive int literals they widen to the same long values.
	 */
	public static final long  	MSG_WAIT_SET_MESSAGE		=   0x10000001 ;
	public static final long  	MSG_WAIT_WINDOW_CLOSE		=   0x10000002 ;
	public static final long  	WM_USER				=       0x00000400 ;
}
