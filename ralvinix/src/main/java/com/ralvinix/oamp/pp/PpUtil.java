package com.ralvinix.oamp.pp;

import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.util.UtilSpy;

/**
 * Class PpUtil
 * 
 * this class serves as a kind of global data access for the PP panels
 * 
 */
public class PpUtil {

private static OmiHandler omiHandler = null; 
	
	/**
	 * @param omiHandler
	 */
	public static void initOmiHandler( OmiHandler omiHandler ){
		// This must be called before setSubscriptionMode, which sends through this handler.
		PpUtil.omiHandler = omiHandler;
	}

	// --------------------------------------------------------------------------------------
	// global data for all dialogs
	// --------------------------------------------------------------------------------------
	private static OmiMessage.DECTSubscriptionModeType subscriptionMode = OmiMessage.DECTSubscriptionModeType.Off;

	/**
	 * @return subscription mode
	 */
	public static OmiMessage.DECTSubscriptionModeType getSubscriptionMode() {
		// The cached mode starts as Off and holds the last mode passed to setSubscriptionMode, not
		// a value read back.
		return subscriptionMode;
	}

	/**
	 * Sets a mode and timeout for subscription via omi
	 * 
	 * @param newSubscriptionMode
	 * @param newTimeout
	 */
	public static void setSubscriptionMode(
			final OmiMessage.DECTSubscriptionModeType newSubscriptionMode,
			final int newTimeout) {
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, PpUtil.class, "Setting "
				+ CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode.toString() + ": "
				+ newSubscriptionMode + "," + newTimeout);

		OmiMessage sendMsg = new OmiMessage("SetDECTSubscriptionMode");
		sendMsg.addAttrib("mode", newSubscriptionMode.name());
        // The timeout is sent only when positive; 0 or a negative value omits the attribute.
        if(newTimeout > 0){
        	sendMsg.addAttrib("timeout", newTimeout);
        }
		omiHandler.sendOmiMessage(sendMsg);

		// The cache changes only after sendOmiMessage returns, so an exception there keeps the
		// previous mode.
		subscriptionMode = newSubscriptionMode;
	}
}
