/*
 * Progress step: process starts a background thread that runs three install steps in order, each
 * posted to the Swing event thread with invokeLater so the progress bar and log are touched only
 * there. The thread waits for each step by polling isOver under the lock key every 20 ms; a step
 * sets isOver when done and sets isFalse on failure, which stops the sequence. Step one writes the
 * config file, step two only reports progress, step three writes the lock file, and then setResult
 * updates the next button.
 */
package cn.bridatia.install.panel;

import cn.bridatia.install.control.CtrInstall;
import cn.bridatia.install.util.SetConfigIni;

import java.awt.Font;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class SetProcessPanel extends CommonPanel {
	private static final long serialVersionUID = -6220072605637549755L;
	protected JProgressBar progressBar;
	private JTextArea outputTextArea;

	public SetProcessPanel(CtrInstall cIn) {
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
		// Back is removed and next starts disabled, so the user cannot leave this step until
		// setResult enables next; the cancel button from CommonPanel stays.
		btnPre.setEnabled(false);
		this.remove(btnPre);

		btnNext.setEnabled(false);

		// 标签
		JLabel labTitle = new JLabel("安装进度");
		labTitle.setFont(new Font("宋体", Font.BOLD, 16));
		labTitle.setBounds(190, 20, 200, 20);
		this.add(labTitle);

		// 进度条
		progressBar = new JProgressBar();
		progressBar.setBounds(190, 60, 330, 30);
		this.add(progressBar);

		// 详细信息标签
		JLabel label_Pass1 = new JLabel("安装详细信息：");
		label_Pass1.setBounds(190, 95, 120, 20);
		this.add(label_Pass1);

		// txtArea
		outputTextArea = new JTextArea();
		outputTextArea.setBounds(190, 120, 330, 170);
		add(outputTextArea);
	}

	/**
	 * On success next reads "完成" and is enabled; pressing it reaches CtrInstall's step 3, which
	 * exits. On failure it stays disabled, and cancel is the only way out.
	 */
	public void setResult(boolean ret) {
		if (ret) {
			btnNext.setText("完成");
			btnNext.setEnabled(true);
		} else {
			btnNext.setText("退出");
			btnNext.setEnabled(false);
		}
	}

	public void process() {

		TaskMain taskMain = new TaskMain();

		taskMain.start();

	}

	private class TaskMain extends Thread {
		boolean isOver = false;
		boolean isFalse = false;
		Object key = new Object();

		@Override
		public void run() {
			Runnable run1 = new Runnable() {
				@Override
				public void run() {
					// 创建配置文件-20%
					if (!SetConfigIni.SaveForConfigIni("/usr/local/hb/conf/conf.ini")) {
						outputTextArea
								.setText(outputTextArea.getText()
										+ "创建配置文件失败！，退出！\r\n");
						isFalse = true;
						synchronized (key) {
							isOver = true;
						}
						return;
					}
					progressBar.setValue(20);
					outputTextArea.setText(outputTextArea.getText()
							+ "任务完成20%，新建和初始化数据和表成功。\r\n");
					synchronized (key) {
						isOver = true;
					}
				}
			};
			SwingUtilities.invokeLater(run1);

			while (true) {
				synchronized (key) {
					if (!isOver) {
						try {
							sleep(20);
						} catch (InterruptedException e) {
						}
						continue;
					}
				}
				// If step one failed, the thread returns here without calling setResult, so next
				// stays disabled with its original text.
				if (isFalse) {
					return;
				}
				// Cleared before the next step is posted, so the following wait blocks until that
				// step sets it again.
				isOver = false;

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						progressBar.setValue(50);
						outputTextArea.setText(outputTextArea.getText()
								+ "任务完成50%，初始化服务成功。\r\n");
						synchronized (key) {
							isOver = true;
						}
					}
				});
				
				System.out.println("4");

				while (true) {
					synchronized (key) {
						if (!isOver) {
							try {
								sleep(20);
							} catch (InterruptedException e) {
							}
							continue;
						}
					}
					if (isFalse) {
						return;
					}

					isOver = false;

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// 创建配置锁-100%
							if (!SetConfigIni.SaveForConfiged("/usr/local/hb/.configed")) {
								outputTextArea.setText(outputTextArea.getText()
										+ "创建配置锁失败！，退出！\r\n");
								isFalse = true;
								synchronized (key) {
									isOver = true;
								}
								return;
							}
							progressBar.setValue(100);
							outputTextArea.setText(outputTextArea.getText()
									+ "任务完成100%，配置配置锁成功。\r\n");
							synchronized (key) {
								isOver = true;
							}
						}
					});

					while (true) {
						synchronized (key) {
							if (!isOver) {
								try {
									sleep(20);
								} catch (InterruptedException e) {
								}
								continue;
							}
						}
						// Reached after step three ends either way; isFalse then tells setResult
						// whether it failed.
						break;
					}
					// setResult runs on the event thread, like each step.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							setResult(!isFalse);
						}
					});
					return;
				}
			}
		}
	}
}
