/* Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves: not rebuilt, only what the game calls and what lets a caller play the channel. */
package com.quicksdk;

/** The channel's own values: its type is what the caller set, 0 until then. */
public class Extend {
	private static final Extend instance = new Extend();

	private int channelType;

	public static Extend getInstance() {
		return instance;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public int getChannelType() {
		return channelType;
	}
}
