/*
 * Drives the real wizard end to end: each test starts it through Install.main, finds the one
 * showing Install frame, reaches pages by their index in the content pane and clicks their buttons
 * on the event thread. Private panel fields are read by reflection, so renaming them breaks these
 * tests. BaseInfo and SetConfigIni are used through static methods, so their state is shared
 * between tests, which is why one test resets values first.
 */
package cn.bridatia.install.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.bridatia.install.Install;
import cn.bridatia.install.module.BaseInfo;
import cn.bridatia.install.util.SetConfigIni;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 通过 Install.main 启动真实向导，在事件线程上点击页面自己的按钮。
 * 安装页会写 /usr/local/hb，所以不点击设置页上全部合法时的下一步。
 */
public class InstallWizardTest {

	/**
	 * Each test gets a fresh directory that is deleted afterwards, so the ini and lock files never
	 * land on real paths.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new test instance per test, so this starts null and start can use it to detect
	 * a second showing window.
	 */
	private Install frame;

	@After
	public void closeWindows() throws Exception {
		// Disposed frames still appear in Frame.getFrames but no longer show, which is why start
		// filters on isShowing.
		onEdt(() -> {
			for (Frame f : Frame.getFrames()) {
				f.dispose();
			}
		});
	}

	@Test
	public void startOpensOneWindowOnWelcomePage() throws Exception {
		start();
		InitPanel init = (InitPanel) page(0);
		assertTrue(init.isVisible());
		assertFalse(page(1).isVisible());
		assertFalse(page(2).isVisible());
		assertEquals(field(init, "welcomeInfo"), ((JTextPane) field(init, "textWelcome")).getText());
		// The first page never adds btnPre, so it has no parent, while btnNext sits directly on
		// the page.
		assertNull(init.btnPre.getParent());
		assertEquals(init, init.btnNext.getParent());
		assertTrue(hasButton(init, "取消"));
		// 图片从 jar 旁的 imgs/Init.jpg 读取，读不到时宽度为 -1
		assertEquals(160, ((ImageIcon) init.lblPic.getIcon()).getIconWidth());
	}

	@Test
	public void unsupportedOsShowsErrorTextWithoutPreviousOrNext() throws Exception {
		// 先让 Swing 按真实系统完成字体初始化，再只在构建向导时改 os.name
		onEdt(() -> new JTextField("x").getPreferredSize());
		String osName = System.getProperty("os.name");
		System.setProperty("os.name", "SunOS");
		try {
			start();
		} finally {
			// Restored in finally so later code sees the real name even if start throws.
			System.setProperty("os.name", osName);
		}
		InitPanel init = (InitPanel) page(0);
		assertEquals(field(init, "errorInfo"), ((JTextPane) field(init, "textWelcome")).getText());
		assertNull(init.btnPre.getParent());
		assertNull(init.btnNext.getParent());
		assertTrue(hasButton(init, "取消"));
	}

	@Test
	public void nextOpensSettingsAndPreviousGoesBack() throws Exception {
		start();
		CommonPanel init = page(0);
		SetConfigPanel config = (SetConfigPanel) page(1);
		// invokeAndWait returns only after the click handlers ran, so the visibility checks below
		// see the new page.
		onEdt(() -> init.btnNext.doClick());
		assertFalse(init.isVisible());
		assertTrue(config.isVisible());
		assertEquals("127.0.0.1", text(config, "textHostIp"));
		assertEquals("45451", text(config, "textHostPort"));
		assertEquals("", text(config, "textDeptName"));
		assertEquals("", text(config, "textUserName"));
		onEdt(() -> config.btnPre.doClick());
		assertTrue(init.isVisible());
		assertFalse(config.isVisible());
	}

	@Test
	public void nextOnSettingsMarksEveryBadFieldAndStoresTheValidOnes() throws Exception {
		// Clears values an earlier test may have stored, so the null checks below prove bad fields
		// are not saved.
		BaseInfo.setDepartName(null);
		BaseInfo.setCenter_ip(null);
		// Department "a" and first octet 256 fail; user name and port 45452 pass.
		SetConfigPanel config = openSettings("a", "张三", "256.0.0.1", "45452");
		onEdt(() -> config.btnNext.doClick());
		assertTrue(config.isVisible());
		assertFalse(page(2).isVisible());
		assertEquals("*", mark(config, "lbl_ck_DeptName"));
		assertEquals("", mark(config, "lbl_ck_UserName"));
		assertEquals("*", mark(config, "lbl_ck_hostIp"));
		assertEquals("", mark(config, "lbl_ck_HostPort"));
		assertNull(BaseInfo.getDepartName());
		assertNull(BaseInfo.getCenter_ip());
		assertEquals("张三", BaseInfo.getUserName());
		assertEquals(45452, BaseInfo.getCenter_port());
	}

	@Test
	public void validSettingsAreWrittenToConfIniAndLock() throws Exception {
		SetConfigPanel config = openSettings("研发部", "张三", "10.1.2.3", "8080");
		// Called directly instead of clicking Next; SaveForConfigIni below writes the values this
		// check stored.
		onEdt(() -> assertEquals(0, config.checkInfo()));
		assertEquals("", mark(config, "lbl_ck_DeptName"));

		File ini = tmp.newFile("conf.ini");
		// Existing lines are replaced, not kept, as the exact file content below shows.
		Files.write(ini.toPath(), "old\nlines\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(SetConfigIni.SaveForConfigIni(ini.getPath()));
		assertEquals("[CONNECT]\n#Center ip\nCENTERIP=10.1.2.3\n#Center port\nCENTERPORT=8080\n"
				+ "[BASEINFO]\n#departMent\nDEPTNAME=研发部\n#userName\nUSERNAME=张三\n",
				new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8));

		// The first call creates the lock file; the second finds it present and leaves its "keep"
		// content untouched.
		File lock = new File(tmp.getRoot(), ".configed");
		assertTrue(SetConfigIni.SaveForConfiged(lock.getPath()));
		assertTrue(lock.isFile());
		Files.write(lock.toPath(), "keep".getBytes(StandardCharsets.UTF_8));
		assertTrue(SetConfigIni.SaveForConfiged(lock.getPath()));
		assertEquals("keep", new String(Files.readAllBytes(lock.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void filesThatCannotBeWrittenAnswerFalse() {
		// The parent folder does not exist, so both writers answer false instead of throwing, as
		// they also do for a null path.
		String missingFolder = new File(tmp.getRoot(), "missing/conf.ini").getPath();
		assertFalse(SetConfigIni.SaveForConfigIni(missingFolder));
		assertFalse(SetConfigIni.SaveForConfiged(missingFolder));
		assertFalse(SetConfigIni.SaveForConfigIni(null));
		assertFalse(SetConfigIni.SaveForConfiged(null));
	}

	@Test
	public void addressAndPortRules() throws Exception {
		start();
		CommonPanel p = page(1);
		// Spaces inside an address are accepted; a trailing dot, an octet above 255 or a letter
		// are rejected.
		assertTrue(p.isIpType(" 10. 0.0.1"));
		assertFalse(p.isIpType("1.2.3."));
		assertFalse(p.isIpType("1.2.3.256"));
		assertFalse(p.isIpType("1.2.a.4"));
		// 65535 is the highest accepted port; the eleven-digit value is past the int range and
		// still just returns false.
		assertTrue(p.isPort("65535"));
		assertFalse(p.isPort("65536"));
		assertFalse(p.isPort(""));
		assertFalse(p.isPort("80a"));
		assertFalse(p.isPort("99999999999"));
	}

	@Test
	public void randomStringDrawsFromDigitsAndBothAlphabets() {
		// A long string makes an upper-case letter at the end of the alphabet likely to appear;
		// length 0 gives null, not an empty string.
		String s = SetConfigPanel.randomString(10000);
		assertEquals(10000, s.length());
		assertTrue(s.matches("[0-9a-zA-Z]+"));
		assertTrue(s.indexOf('Z') >= 0);
		assertNull(SetConfigPanel.randomString(0));
	}

	/**
	 * main only queues its work with invokeLater, and the event queue runs tasks in order, so the
	 * frame exists by the time the next task scans frames.
	 */
	private void start() throws Exception {
		Install.main(new String[0]);
		onEdt(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof Install && f.isShowing()) {
					assertNull("只打开一个窗口", frame);
					frame = (Install) f;
				}
			}
		});
	}

	/**
	 * Pages are content pane children in add order: 0 is the welcome page, 1 settings, 2 the page
	 * after settings.
	 */
	private CommonPanel page(int index) {
		return (CommonPanel) frame.getContentPane().getComponent(index);
	}

	/**
	 * Text is set straight into the fields; nothing is checked until Next or checkInfo runs.
	 */
	private SetConfigPanel openSettings(String dept, String user, String ip, String port)
			throws Exception {
		start();
		onEdt(() -> page(0).btnNext.doClick());
		SetConfigPanel config = (SetConfigPanel) page(1);
		onEdt(() -> {
			((JTextField) field(config, "textDeptName")).setText(dept);
			((JTextField) field(config, "textUserName")).setText(user);
			((JTextField) field(config, "textHostIp")).setText(ip);
			((JTextField) field(config, "textHostPort")).setText(port);
		});
		return config;
	}

	private static boolean hasButton(CommonPanel panel, String text) {
		for (Component c : panel.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) {
				return true;
			}
		}
		return false;
	}

	private static String text(SetConfigPanel config, String name) {
		return ((JTextField) field(config, name)).getText();
	}

	private static String mark(SetConfigPanel config, String name) {
		return ((JLabel) field(config, name)).getText();
	}

	/**
	 * getDeclaredField searches only the runtime class itself, not CommonPanel; a lookup failure
	 * becomes an AssertionError so the test fails.
	 */
	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Blocks until r finishes; anything r throws comes back wrapped in InvocationTargetException,
	 * so assertions made on the event thread still fail the test.
	 */
	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
