/*
 * Builds the fixed-size installer window on the Swing event thread, hands it to CtrInstall, calls
 * disposeEvent(0) and only then makes it visible.
 */
package cn.bridatia.install;

import cn.bridatia.install.control.CtrInstall;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * 安装程序入口：窗口内容区不用布局，三个页面各自设置位置，由 CtrInstall 逐一显示。
 */
public class Install extends JFrame {
	private static final long serialVersionUID = 1L;

	public Install() {
		super("安装向导");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		// With a null layout the pane has no size of its own, so pack takes the frame size from
		// the 540 by 370 preferred size set next.
		getContentPane().setLayout(null);
		getContentPane().setPreferredSize(new Dimension(540, 370));
		pack();
		// A null argument centers the window on the screen.
		setLocationRelativeTo(null);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Install frame = new Install();
				CtrInstall ctrInstall = new CtrInstall(frame);
				ctrInstall.disposeEvent(0);
				frame.setVisible(true);
			}
		});
	}
}
