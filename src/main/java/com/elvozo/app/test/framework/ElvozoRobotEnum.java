package com.elvozo.app.test.framework;

/***
 * Class which holds all enumerations related to ElvozoRobot framework
 */
public class ElvozoRobotEnum {

	// All possible button used in alert dialog.
	public enum DialogButton {
		/**
		 * The strings match the platform ids of an alert dialog's positive and negative buttons.
		 */
		BUTTON_POSITIVE("button1"), BUTTON_NEGATIVE("button2");

		private String button;

		private DialogButton(String button) {
			this.button = button;
		}

		public String getName() {
			return button;
		}
	}

	// Site number enum.
	public enum Site {
		/**
		 * getName returns the numeric code string, not the constant name.
		 */
		USA("101"), UNITED_KINDOM("102"), AUSTRALIA("103"), DEUTSCHLAND("104"), FRNCE("105"), ItALIA("108"), DANMARK("110");

		private String site;

		private Site(String site) {
			this.site = site;
		}

		public String getName() {
			return site;
		}
	}

	// All possible should sleep enum which is used for toast verification.
	public enum ShouldSleep {
		/**
		 * getName returns the lowercase string "true" or "false".
		 */
		TRUE("true"), FALSE("false");

		private String shouldSleep;

		private ShouldSleep(String shouldSleep) {
			this.shouldSleep = shouldSleep;
		}

		public String getName() {
			return shouldSleep;
		}
	}

}
