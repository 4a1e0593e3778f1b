/*
 * Runs the installer wizard: the constructor works out the program's folder and the OS, builds the
 * three step panels, adds them all to the frame and starts at step 1. Each panel's back and next
 * buttons call disposeEvent with 1 or 2. disposeEvent then changes which panel is visible and
 * moves nowNum among 1 welcome, 2 settings and 3 progress.
 */
package cn.bridatia.install.control;

import cn.bridatia.install.Install;
import cn.bridatia.install.panel.InitPanel;
import cn.bridatia.install.panel.SetConfigPanel;
import cn.bridatia.install.panel.SetProcessPanel;

import java.net.URI;

public class CtrInstall {

	private Install insFrame;
	private InitPanel initPanel;
	private SetConfigPanel setConfigPanel;
	private SetProcessPanel setProcessPanel;
	private int nowNum;
	/**
	 * 1 means Windows, 2 Linux, and 127 anything else; code 127 makes the init event show the
	 * error text.
	 */
	private int osType;
	public String appPath = "";

	public CtrInstall(Install frame) {
		insFrame = frame;
		// setPath must run before the panels are built, because each panel constructor loads its
		// picture from appPath.
		setPath();
		getOsType();
		initPanel = new InitPanel(this);
		setConfigPanel = new SetConfigPanel(this);
		setProcessPanel = new SetProcessPanel(this);
		insFrame.add(initPanel);
		insFrame.add(setConfigPanel);
		insFrame.add(setProcessPanel);
		nowNum = 1;
	}

	// 设置路径
	private void setPath() {
		// Takes the folder holding the running jar or class folder, with a trailing slash:
		// /opt/app/setup.jar splits into "", opt, app, setup.jar, and all but the last part rejoin
		// as /opt/app/. URI.getPath also decodes escapes such as %20.
		String path = URI.create(this.getClass().getProtectionDomain().getCodeSource()
				.getLocation().toString()).getPath();
		String[] pathName = path.split("/");
		for (int i = 0; i < pathName.length - 1; i++) {
			appPath += pathName[i] + "/";
		}
	}

	// 获得操作系统类型
	private void getOsType() {
		String osName = System.getProperty("os.name");
		// Linux is tested before Windows, and the name is upper-cased so any casing matches.
		if (osName.toUpperCase().indexOf("LINUX") != -1) {
			osType = 2;
		} else if (osName.toUpperCase().indexOf("WINDOWS") != -1) {
			osType = 1;
		} else {
			osType = 127;
		}
	}

	// 通知
	// 0--Init 1--pre 2--next
	public void disposeEvent(int type) {
		switch (type) {
		case 0:// Init
			// On an unsupported OS, setPanel(0) removes both navigation buttons and sets the error
			// text; only a supported OS gets the welcome text.
			if (osType == 127) {
				initPanel.setPanel(0);
			} else {
				initPanel.setPanel(1);
			}
			initPanel.updateUI();

			initPanel.setVisible(true);
			setConfigPanel.setVisible(false);
			break;
		case 1:// pre
			switch (nowNum) {
			case 2:
				// now is 2
				setConfigPanel.setVisible(false);
				initPanel.setVisible(true);
				nowNum = 1;
				break;
			default:
				break;
			}
			break;
		case 2:// next
			switch (nowNum) {
			case 1:
				// now is 1
				setConfigPanel.setPanel(0);
				initPanel.setVisible(false);
				setConfigPanel.setVisible(true);
				setConfigPanel.updateUI();
				nowNum = 2;
				break;
			case 2:
				// now is 2
				int ret = setConfigPanel.checkInfo();
				if (ret == 0) {
					setConfigPanel.setVisible(false);
					setProcessPanel.setVisible(true);
					setProcessPanel.updateUI();
					setProcessPanel.process();
					nowNum = 3;
				} else {
					setConfigPanel.updateUI();
				}
				break;
			case 3:
				// now is 3
				System.exit(0);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

}
