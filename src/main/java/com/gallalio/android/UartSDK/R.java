package com.gallalio.android.UartSDK;

public final class R {
	private R()
	{
		
	}
}
