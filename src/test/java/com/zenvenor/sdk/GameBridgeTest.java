package com.zenvenor.sdk;

import static org.junit.Assert.assertEquals;

import com.quicksdk.Sdk;
import com.zenvenor.library.AFSDK;

import org.junit.Test;

public class GameBridgeTest extends AppTestBase {

	@Test
	public void startInitialisesBothSdksAndStoresTheChannel() {
		assertEquals(1000, code(1));
		assertEquals("0", AFSDK.getInstance().getValue("From_Id"));
		assertEquals("0", AFSDK.getInstance().getValue("SDK_LOGIN_EXTRA"));
	}
}
