/*
 * Settings step: four text fields for server address, port, department and responsible person,
 * each with a red marker label beside it. CtrInstall calls checkInfo when next is pressed here; it
 * validates every field, sets or clears its "*" marker and copies each valid value into BaseInfo,
 * returning 0 only when all four pass. randomString builds random letter-and-digit strings of a
 * given length.
 */
package cn.bridatia.install.panel;

import cn.bridatia.install.control.CtrInstall;
import cn.bridatia.install.module.BaseInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SetConfigPanel extends CommonPanel {
	private static final long serialVersionUID = 7507232198635153580L;
	private JTextField textDeptName;
	private JTextField textUserName;
	private JTextField textHostIp;
	private JTextField textHostPort;
	private JLabel lblCheckRes;
	private JLabel lbl_ck_DeptName;
	private JLabel lbl_ck_UserName;
	private JLabel lbl_ck_hostIp;
	private JLabel lbl_ck_HostPort;

	public SetConfigPanel(CtrInstall cIn) {
		super(cIn);
		// 00图片
		infoImg = new ImageIcon(new ImageIcon(cIn.appPath + "imgs/Init.jpg")
				.getImage().getScaledInstance(160, 310, Image.SCALE_DEFAULT));
		lblPic.setIcon(infoImg);
		lblPic.setHorizontalAlignment(JLabel.CENTER);

		// 00.2 分割线
		JSeparator separator = new JSeparator();
		separator.setBounds(180, 50, 350, 7);
		add(separator);

		// 上一步
		this.add(btnPre);

		// 下一步
		this.add(btnNext);

		// 标签
		JLabel labTitle = new JLabel("基本信息");
		labTitle.setFont(new Font("宋体", Font.BOLD, 16));
		labTitle.setBounds(190, 20, 200, 20);
		this.add(labTitle);

		JLabel label_hostIp = new JLabel("服务地址：");
		label_hostIp.setBounds(200, 70, 80, 20);
		this.add(label_hostIp);

		textHostIp = new JTextField();
		textHostIp.setBounds(280, 68, 120, 25);
		this.add(textHostIp);
		textHostIp.setColumns(1);
		// With these defaults the address and port checks pass on the first try for a local server
		// on port 45451, so only the two names must be typed.
		textHostIp.setText("127.0.0.1");

		lbl_ck_hostIp = new JLabel("");
		lbl_ck_hostIp.setBounds(405, 68, 10, 25);
		lbl_ck_hostIp.setForeground(Color.RED);
		this.add(lbl_ck_hostIp);

		JLabel label_port = new JLabel("服务端口：");
		label_port.setBounds(200, 100, 80, 20);
		this.add(label_port);

		textHostPort = new JTextField();
		textHostPort.setBounds(280, 98, 80, 25);
		this.add(textHostPort);
		textHostPort.setColumns(1);
		textHostPort.setText("45451");

		lbl_ck_HostPort = new JLabel("");
		lbl_ck_HostPort.setBounds(365, 98, 10, 25);
		lbl_ck_HostPort.setForeground(Color.RED);
		this.add(lbl_ck_HostPort);

		JLabel label_unitName = new JLabel("部门名称：");
		label_unitName.setBounds(200, 130, 80, 20);
		this.add(label_unitName);

		textDeptName = new JTextField();
		textDeptName.setBounds(280, 128, 180, 25);
		this.add(textDeptName);
		textDeptName.setColumns(1);

		lbl_ck_DeptName = new JLabel("");
		lbl_ck_DeptName.setBounds(505, 128, 10, 25);
		lbl_ck_DeptName.setForeground(Color.RED);
		this.add(lbl_ck_DeptName);

		JLabel label_userName = new JLabel("责任人：");
		label_userName.setBounds(200, 160, 80, 20);
		this.add(label_userName);

		textUserName = new JTextField();
		textUserName.setBounds(280, 158, 180, 25);
		this.add(textUserName);
		textUserName.setColumns(1);

		lbl_ck_UserName = new JLabel("");
		lbl_ck_UserName.setBounds(505, 158, 10, 25);
		lbl_ck_UserName.setForeground(Color.RED);
		this.add(lbl_ck_UserName);

		lblCheckRes = new JLabel("");
		lblCheckRes.setLabelFor(lblCheckRes);
		lblCheckRes.setFont(new Font("宋体", Font.PLAIN, 14));
		lblCheckRes.setForeground(Color.RED);
		lblCheckRes.setVerticalAlignment(SwingConstants.TOP);
		lblCheckRes.setBounds(200, 255, 300, 40);
		lblCheckRes.setVisible(false);
		this.add(lblCheckRes);
	}

	public void setPanel(int res) {

	}

	public int checkInfo() {
		// Every check runs even after a failure, so all bad fields get their marker in one click,
		// and valid fields are saved to BaseInfo even when the method returns 1.
		int isFalse = 0;// 0 正确 1 没填写正确
		// Names need at least two characters; spaces count, so two spaces pass.
		if (textDeptName.getText().length() < 2) {
			lbl_ck_DeptName.setText("*");
			isFalse = 1;
		} else {
			lbl_ck_DeptName.setText("");
			BaseInfo.setDepartName(textDeptName.getText());
		}

		if (textUserName.getText().length() < 2) {
			lbl_ck_UserName.setText("*");
			isFalse = 1;
		} else {
			lbl_ck_UserName.setText("");
			BaseInfo.setUserName(textUserName.getText());
		}
		if (!isIpType(textHostIp.getText())) {
			lbl_ck_hostIp.setText("*");
			isFalse = 1;
		} else {
			lbl_ck_hostIp.setText("");
			// The raw field text is stored, spaces included, because isIpType strips spaces only
			// from its own copy.
			BaseInfo.setCenter_ip(textHostIp.getText());
		}

		if (!isPort(textHostPort.getText())) {
			lbl_ck_HostPort.setText("*");
			isFalse = 1;
		} else {
			lbl_ck_HostPort.setText("");
			// isPort has already shown that the text parses to a value from 0 to 65535, so this
			// parseInt cannot throw.
			BaseInfo.setCenter_port(Integer.parseInt(textHostPort.getText()));
		}
		return isFalse;
	}

	private static Random randGen = null;
	private static char[] numbersAndLetters = null;

	/**
	 * Returns null for a length below 1. The alphabet is built on the first call; digits appear
	 * twice in it, so each digit is picked with probability 2/72 and each letter with 1/72.
	 */
	public static final String randomString(int length) {
		if (length < 1) {
			return null;
		}
		if (randGen == null) {
			randGen = new Random();
			numbersAndLetters = ("0123456789"
					+ "abcdefghijklmnopqrstuvwxyz" + "0123456789"
					+ "ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
		}
		char[] randBuffer = new char[length];
		for (int i = 0; i < randBuffer.length; i++) {
			randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
		}
		return new String(randBuffer);
	}
}
