/*
 * Catches uncaught exceptions, reports them to a web service and then shuts the app down.
 * uncaughtException calls handleException, which starts a worker thread that formats the stack
 * trace and sends it along with the text from getDeviceInfo. The crashing thread then sleeps two
 * seconds before application.exit(). Phone number, IMEI and version are copied from
 * ApplicationModel when the handler is built, so later changes there are not seen.
 */
package cn.brirador.mwsa;

import android.os.Build;
import android.os.Looper;

import cn.brirador.mwsutils.WebServiceHelpor;

import java.lang.reflect.Field;

/**
 * 捕获Exception,发送错误报告后退出应用
 * 
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Holds whichever process default handler was installed when this object was constructed; it
	 * is used only when handleException returns false.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
	ApplicationModel application;
	public String telePhone,telePhoneIME,appVersion,appName;
	/** 构造函数.
	 */
	public UnCeHandler(ApplicationModel application,String appName) {
		this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.application=application;
		this.telePhoneIME=application.telePhoneIME;
		this.telePhone=application.telePhone;
		this.appVersion=application.appVersion;
		this.appName=appName;
	}

	  /**
     * 重写这个方法，
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null exception, so the default handler runs
        // only then; a null exception with no default handler falls through to the sleep-and-exit
        // path.
        if (!handleException(ex) && mDefaultHandler != null) {
            //1.如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        }else{
            //2.睡眠2秒，因为我们发异步消息来收集错误信息，所以我们必须得让程序睡眠
            try {
            	// The report is sent on another thread, and this fixed pause is all the time it
            	// gets, since exit follows whether or not the send finished.
            	Thread.sleep(2000);
            } catch (InterruptedException e) {
            	System.out.println("CatchExcep error : " + e);
            }
            //3.退出应用
        	application.exit();
        }
    }

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(final Throwable ex) {
		if (ex == null) {
			return false;
		}
		// The report is built and sent off the crashing thread, and the method returns true at
		// once without waiting for it.
		new Thread() {
			public void run() {
				// Gives this worker thread a Looper so that Android calls in the send path that
				// need one have a queue; loop() at the end then blocks this thread until the
				// process exits.
				Looper.prepare();
				try {
					StackTraceElement[] stackTraces = ex.getStackTrace();
					StringBuilder strBuffer = new StringBuilder(ex.toString());
					for (StackTraceElement stackTraceElement : stackTraces) {
						strBuffer.append("\n"+stackTraceElement.getFileName() + " - "+ stackTraceElement.getMethodName() + " - "+ stackTraceElement.getLineNumber());
					}
					// Only the cause's message is appended, not its stack, and the empty catch
					// swallows any failure while building or sending the report.
					Throwable cause = ex.getCause();
					if (cause != null) {
						strBuffer.append("\n" + cause.getMessage());
					}
					//发送错误报告.
					new WebServiceHelpor(application.shared).doAPPError(appName,appVersion,strBuffer.toString(),getDeviceInfo(),telePhoneIME);
				} catch (Exception e) {}
				Looper.loop();
			}
		}.start();
		return true;
	}	
		
	/**
	 * 取得手机相关信息,信息包括 手机方面信息和手机所在运营商方面信息.
	 * 
	 * @return 返回手机相关信息
	 */
	public String getTelePhoneInfor() {
		// String.valueOf turns a null telePhone into the text "null"; each following line pairs a
		// label with one TelePhoneManager value.
		StringBuilder teleInfo = new StringBuilder(String.valueOf(telePhone));
		teleInfo.append("\nDeviceId(IMEI) = " + application.TelePhoneManager.getDeviceId());
		teleInfo.append("\nDeviceSoftwareVersion = "+ application.TelePhoneManager.getDeviceSoftwareVersion());
		teleInfo.append("\nLine1Number = " + application.TelePhoneManager.getLine1Number());
		teleInfo.append("\nNetworkCountryIso = " + application.TelePhoneManager.getNetworkCountryIso());
		teleInfo.append("\nNetworkOperator = " + application.TelePhoneManager.getNetworkOperator());
		teleInfo.append("\nNetworkOperatorName = "+ application.TelePhoneManager.getNetworkOperatorName());
		teleInfo.append("\nNetworkType = " + application.TelePhoneManager.getNetworkType());
		teleInfo.append("\nPhoneType = " + application.TelePhoneManager.getPhoneType());
		teleInfo.append("\nSimCountryIso = " + application.TelePhoneManager.getSimCountryIso());
		teleInfo.append("\nSimOperator = " + application.TelePhoneManager.getSimOperator());
		teleInfo.append("\nSimOperatorName = " + application.TelePhoneManager.getSimOperatorName());
		teleInfo.append("\nSimSerialNumber = " + application.TelePhoneManager.getSimSerialNumber());
		teleInfo.append("\nSimState = " + application.TelePhoneManager.getSimState());
		teleInfo.append("\nSubscriberId(IMSI) = "+ application.TelePhoneManager.getSubscriberId());
		teleInfo.append("\nVoiceMailNumber = "+ application.TelePhoneManager.getVoiceMailNumber());
		return teleInfo.toString();
	}
	/**
	 * 取得手机相关信息,信息包括 手机方面信息
	 * 
	 * @return 返回手机相关信息
	 */
	private String getDeviceInfo(){
		// Each line pairs a Chinese label with one Build constant; any exception is swallowed and
		// the text built so far is returned.
		StringBuffer sb = new StringBuffer(); 
		try { 
			sb.append("手机号：" + telePhone);
			sb.append("\n软件版本: Android API" + Build.VERSION.SDK_INT); 
			sb.append("\n版本：" + android.os.Build.MODEL);
			sb.append("\n硬件序列号："+android.os.Build.SERIAL);
			sb.append("\n手机制造商："+android.os.Build.PRODUCT);
			sb.append("\nTIME:"+android.os.Build.TIME);
			sb.append("\n主板："+android.os.Build.BOARD);
			sb.append("\n系统定制商："+android.os.Build.BRAND);
			sb.append("\ncpu指令集："+android.os.Build.CPU_ABI);
			sb.append("\ncpu指令集2："+android.os.Build.CPU_ABI2);
			sb.append("\n设置参数："+android.os.Build.DEVICE);
			sb.append("\n显示屏参数："+android.os.Build.DISPLAY);
			sb.append("\n硬件识别码："+android.os.Build.FINGERPRINT);
			sb.append("\n硬件名称："+android.os.Build.HARDWARE);
			sb.append("\n硬件制造商："+android.os.Build.MANUFACTURER);
		} catch (Exception e) {} 
		return sb.toString();
	}  
	public String getDeviceInfo2(){
		StringBuilder sbBuilder = new StringBuilder();  
        try {
			// Reads the fields declared on Build by reflection, with get(null) reading static
			// values; the first exception, such as from a field holding null, ends the loop and
			// the partial text is returned.
			Field[] fields = Build.class.getDeclaredFields(); 
			for(Field field : fields){   
			    field.setAccessible(true);    
			    sbBuilder.append("\n"+field.getName()+ ":" +field.get(null).toString());   
			}
		} catch (Exception e) {} 
        return sbBuilder.toString();   		
	}
}
