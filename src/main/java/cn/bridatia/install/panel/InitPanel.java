/*
 * Welcome step, shown first: a title and a read-only text pane whose text setPanel picks, either
 * the welcome text or an error for an unsupported system.
 */
package cn.bridatia.install.panel;

import cn.bridatia.install.control.CtrInstall;

import java.awt.Font;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextPane;

public class InitPanel extends CommonPanel {

	private JLabel labelTitle;
	private JTextPane textWelcome;
	private String welcomeInfo = "此向导将在安装《示例综合强审计系统》时候帮助您。\n"
			+ "\n"
			+ "在安装之前，强烈建议您关闭其他程序，这样可以在安装完成后不需要重启您的计算机，以便更新系统文件。\n"
			+ "\n" + " 点击 下一步 继续。";
	private String errorInfo = "请检查机器配置，是否符合安装条件。\n,为您带来不便敬请谅解！。";
	private static final long serialVersionUID = 6496810053215577541L;

	public InitPanel(CtrInstall cIn) {
		super(cIn);
		// 00图片
		infoImg = new ImageIcon(new ImageIcon(cIn.appPath + "imgs/Init.jpg")
				.getImage().getScaledInstance(160, 310, Image.SCALE_DEFAULT));
		lblPic.setIcon(infoImg);
		lblPic.setHorizontalAlignment(JLabel.CENTER);

		// 01标题
		labelTitle = new JLabel("欢迎安装《示例综合强审计系统》");
		labelTitle.setFont(new Font("宋体", Font.BOLD, 20));
		labelTitle.setBounds(180, 20, 350, 40);
		add(labelTitle);

		// 02欢迎信息
		textWelcome = new JTextPane();
		textWelcome.setFont(new Font("宋体", Font.BOLD, 14));
		textWelcome.setBounds(180, 70, 350, 250);
		textWelcome.setEditable(false);
		add(textWelcome);
	}

	public void setPanel(int res) {
		// Both branches drop the back button, since there is no earlier step; the error branch
		// also drops next, so only cancel remains. Removing buttons changes the panel, so the
		// caller redraws it with updateUI afterwards.
		if (res == 0) {
			remove(btnPre);
			remove(btnNext);
			textWelcome.setText(errorInfo);
		} else {
			remove(btnPre);
			textWelcome.setText(welcomeInfo);
		}
	}

	public void update() {
		this.updateUI();
	}

}
