/*
 * Base for every wizard step: a hidden 540×370 panel with absolute layout, a picture label, back,
 * next and cancel buttons and a separator, plus input checks used by the settings step. Back and
 * next only forward 1 and 2 to CtrInstall.disposeEvent, which decides what to show; subclasses set
 * the picture and add their own fields.
 */
package cn.bridatia.install.panel;

import cn.bridatia.install.control.CtrInstall;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class CommonPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	protected ImageIcon infoImg;
	protected CtrInstall cInst;

	protected JLabel lblPic;
	protected JButton btnPre;
	protected JButton btnNext;
	protected JButton btnClose;
	protected JSeparator separator;

	public CommonPanel(CtrInstall cIn) {
		cInst = cIn;

		// With a null layout every child is placed by setBounds, so all sizes here are fixed
		// pixels.
		setLayout(null);
		setBounds(0, 0, 540, 370);

		// 00.1 图片
		lblPic = new JLabel();
		lblPic.setBounds(10, 10, 160, 300);
		add(lblPic);

		// 02 上一步
		btnPre = new JButton("上一步");
		btnPre.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cInst.disposeEvent(1);
			}
		});
		btnPre.setBounds(270, 330, 80, 25);
		add(btnPre);

		// 03 下一步
		btnNext = new JButton("下一步");
		btnNext.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cInst.disposeEvent(2);
			}
		});
		btnNext.setBounds(360, 330, 80, 25);
		add(btnNext);

		// 取消
		JButton btnClose = new JButton("取消");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Only YES exits; NO, CANCEL or closing the dialog leave the installer running.
				int i = JOptionPane.showConfirmDialog(null, "你确定退出安装程序",
						"警告", JOptionPane.YES_NO_CANCEL_OPTION);
				if (i == JOptionPane.YES_OPTION) {
					System.exit(0);
				}
			}
		});
		btnClose.setBounds(450, 330, 80, 25);
		add(btnClose);

		// 00.2 分割线
		separator = new JSeparator();
		separator.setBounds(0, 320, 540, 11);
		add(separator);

		// 最后
		setVisible(false);
	}

	/**
	 * 验证输入的IP格式
	 * 
	 * @param ip
	 * @return 如果是合法的IP地址,那么返回true
	 */
	public boolean isIpType(String ip) {
		// Spaces are removed before splitting, so "10. 0.0.1" passes; an empty part, as in
		// "1..2.3", fails in parseInt, and "-1" parses but fails the range check.
		ip = ip.replace(" ", "");// 清除所有的空格
		String[] sIp = ip.split("\\.");
		if (sIp == null)
			return false;
		if (sIp.length != 4)
			return false;// 判断是否是四段
		int t = 0;
		for (int i = 0; i < 4; ++i) {
			// 以下判断ip是否合法
			try {
				t = Integer.parseInt(sIp[i]);
			} catch (NumberFormatException e) {
				return false;
			}
			if (t < 0 || t > 255)
				return false;
		}
		return true;
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param str
	 * @return 如果全是数字 返回true
	 */
	public boolean isNumeric(String str) {
		// An empty string returns true here; isPort still rejects it because parseInt("") throws.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 验证输入的端口是否合法
	 * 
	 * @param str
	 *            待检查的端口字符串
	 * @return 如果合法返回true
	 */
	public boolean isPort(String str) {
		if (!isNumeric(str)) {
			return false;
		}
		int port;
		// isNumeric rules out signs, but a long digit run such as 99999999999 overflows int,
		// throws and is rejected.
		try {
			port = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return false;
		}
		if (port < 0 || port > 65535) {
			return false;
		}
		return true;
	}

}
