/*
 * Binds received RongIM messages as news rows, taking the title from whichever of four custom
 * message types the content is; comment and homework rows get a distinct background. A homework
 * row may carry an attachment URL in its JSON extra, and its attachment view then moves through
 * download, downloading-with-percent, open and retry states. FileDownloader's list of downloaded
 * files is the shared state: initEnclosure and OpenClickListener look the attachment up there by
 * URL, and a completed download appends its record to that list.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.CommentMessage;
import com.lanrolix.happyschoolparent.app.HomeWorkMessage;
import com.lanrolix.happyschoolparent.app.NewsMessage;
import com.lanrolix.happyschoolparent.app.NoticeMessage;
import com.lanrolix.happyschoolparent.app.model.HomeWorkExtra;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.OpenFileUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import io.rong.imlib.model.Message;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.DownloadStatusConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class SchoolNewsAdapter extends BaseListAdapter {

	private ImageView imglogo;
	private List<Message> list;

	public SchoolNewsAdapter(Context context) {
		super(context);
	}

	public SchoolNewsAdapter(Context context, List<Message> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getContentView() {
		return R.layout.item_news;
	}

	@Override
	public void onInitView(View view, int position) {
		try {
			TextView tvtitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvprice = (TextView) view.findViewById(R.id.tv_price);
			TextView tvEnclosure = (TextView) view
					.findViewById(R.id.tv_enclosure);
			RelativeLayout lyContainer = (RelativeLayout) view
					.findViewById(R.id.ly_container);
			Message msg = list.get(position);
			tvprice.setText(getSendDate(msg.getSentTime()));
			// The date text is filled in and then hidden together with the attachment view, which
			// is shown again only for homework rows that have a document path.
			tvprice.setVisibility(View.GONE);
			tvEnclosure.setVisibility(View.GONE);
			// Only comment and homework rows set a background, and content of any type other than
			// these four leaves the title untouched.
			if (msg.getContent() instanceof NewsMessage) {
				tvtitle.setText(((NewsMessage) msg.getContent()).getContent());
			} else if (msg.getContent() instanceof NoticeMessage) {
				tvtitle.setText(((NoticeMessage) msg.getContent()).getContent());
			} else if (msg.getContent() instanceof CommentMessage) {
				tvtitle.setText(((CommentMessage) msg.getContent())
						.getContent());
				lyContainer.setBackgroundResource(R.drawable.homeworkbg);
			} else if (msg.getContent() instanceof HomeWorkMessage) {
				tvtitle.setText(((HomeWorkMessage) msg.getContent())
						.getContent());
				lyContainer.setBackgroundResource(R.drawable.homeworkbg);
				// Only homework messages show the attachment view; it is hidden above for every
				// row, so a recycled row does not keep another message's attachment.
				initEnclosure(tvEnclosure,
						(HomeWorkMessage) msg.getContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the attachment state from the homework extra's document path. An empty path hides
	 * the view; a URL that matches a downloaded record whose file still exists gets the open
	 * action; anything else gets the download action. The URL is stored as the view's tag so that
	 * both click listeners can read it back.
	 */
	private void initEnclosure(TextView tvEnclosure, HomeWorkMessage msg) {
		HomeWorkExtra homeWorkExtra = JsonUtil.convertJsonToObject(
				msg.getExtra(), HomeWorkExtra.class);
		String enclosure=homeWorkExtra.getDocPath();		
		if (TextUtils.isEmpty(homeWorkExtra
				.getDocPath())) {
			tvEnclosure.setVisibility(View.GONE);
		} else {
			tvEnclosure.setVisibility(View.VISIBLE);
			List<DownloadFileInfo> downloadFileInfoList = FileDownloader
					.getDownloadFiles();
			DownloadFileInfo delFileInfo = null;
			if (downloadFileInfoList != null
					&& !downloadFileInfoList.isEmpty()) {						
				// Only the first record with a matching URL is examined; if its file is gone, that
				// record is removed from the returned list and the code falls through to the
				// download state.
				for (DownloadFileInfo info : downloadFileInfoList) {
					if (enclosure.equals(info.getUrl())) {
						File file = new File(info.getFilePath());
						if (file.exists()) {// 文件存在
							tvEnclosure.setText("打开附件");
							tvEnclosure
									.setTag(enclosure);
							tvEnclosure
									.setOnClickListener(new OpenClickListener());
							// Returning here skips the download setup below, which would otherwise
							// overwrite the open action.
							return;// 表中有，文件存在
						} else
							delFileInfo = info;// 表中有，文件不存在
						break;
					}
				}
			}
			if (delFileInfo != null) {
				downloadFileInfoList.remove(delFileInfo);
			}
			tvEnclosure.setText("下载附件");
			tvEnclosure.setTag(enclosure);
			tvEnclosure.setOnClickListener(new DownLoadClickListener());
		}
	}

	/**
	 * Formats epoch milliseconds in the default time zone; for example, a sentTime of 0 in a UTC
	 * zone gives 1970-01-01 00:00.
	 */
	private String getSendDate(long time) {
		String format = "yyyy-MM-dd HH:mm";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(new Date(time));
	}

	/**
	 * Opens the downloaded file for the URL held in the clicked view's tag. The first record with
	 * that URL supplies the local path, and the activity starts only when OpenFileUtils returns an
	 * intent; if no record matches, nothing happens.
	 */
	class OpenClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String url = (String) v.getTag();
			if (!StringUtils.isEmpty(url)) {
				List<DownloadFileInfo> downloadFileInfoList = FileDownloader
						.getDownloadFiles();
				if (downloadFileInfoList != null
						&& !downloadFileInfoList.isEmpty()) {
					for (DownloadFileInfo info : downloadFileInfoList) {
						if (url.equals(info.getUrl())) {
							Intent intent = OpenFileUtils.openFile(info
									.getFilePath());
							if (intent != null)
								context.startActivity(intent);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Starts downloading the tagged URL, then disables the view and shows the downloading label
	 * until a status callback re-enables it.
	 */
	class DownLoadClickListener implements View.OnClickListener {
		public void onClick(View v) {
			String enclosure = (String) v.getTag();
			FileDownloader.start(enclosure);
			((TextView) v).setText("正在下载");
			((TextView) v).setEnabled(false);
			// A new status listener is registered on every click; it unregisters itself when its
			// download completes or fails.
			FileDownloader
					.registerDownloadStatusListener(new DownloadStatusListener(
							(TextView) v), new DownloadStatusConfiguration.Builder()
							.addListenUrl(enclosure).build());
		}
	}

	/**
	 * Updates only the single attachment view it was created with, for the URL given in its
	 * configuration. The waiting, preparing, prepared and paused states change nothing.
	 */
	class DownloadStatusListener implements OnFileDownloadStatusListener {
		TextView tvEnclosure;

		public DownloadStatusListener(TextView tv) {
			tvEnclosure = tv;
		}

		public void onFileDownloadStatusWaiting(
				DownloadFileInfo downloadFileInfo) {
		}

		public void onFileDownloadStatusPreparing(
				DownloadFileInfo downloadFileInfo) {
		}

		public void onFileDownloadStatusPrepared(
				DownloadFileInfo downloadFileInfo) {
		}

		public void onFileDownloadStatusDownloading(
				DownloadFileInfo downloadFileInfo, float downloadSpeed,
				long remainingTime) {
			// Progress is shown to two decimals: 1,572,864 of 4,194,304 bytes is 1.5 of 4 MB,
			// which is 37.5 percent, and rounding through 3750 / 100 gives 37.5.
			double Mb = downloadFileInfo.getDownloadedSizeLong() / 1024f / 1024f;
			double totalMb = downloadFileInfo.getFileSizeLong() / 1024f / 1024f;
			double perCent = (Mb / totalMb) * 100;
			float in = Math.round(perCent * 100) / 100f;
			tvEnclosure.setText("正在下载(" + in + "%)");
		}

		public void onFileDownloadStatusPaused(
				DownloadFileInfo downloadFileInfo) {
		}

		public void onFileDownloadStatusCompleted(
				DownloadFileInfo downloadFileInfo) {
			FileDownloader.unregisterDownloadStatusListener(this);
			tvEnclosure.setText("打开附件");
			tvEnclosure.setEnabled(true);
			// The record is appended to the list that getDownloadFiles returns, which
			// initEnclosure and OpenClickListener search by URL.
			FileDownloader.getDownloadFiles().add(downloadFileInfo);
			tvEnclosure.setOnClickListener(new OpenClickListener());
		}

		public void onFileDownloadStatusFailed(String url,
				DownloadFileInfo downloadFileInfo,
				FileDownloadStatusFailReason failReason) {
			FileDownloader.unregisterDownloadStatusListener(this);
			// A failed download re-enables the view with the retry label and a fresh download
			// listener, whose click registers another status listener.
			tvEnclosure.setText("重新下载");
			tvEnclosure.setEnabled(true);
			tvEnclosure.setOnClickListener(new DownLoadClickListener());
		}
	}
}
