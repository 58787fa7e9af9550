/*
 * Shows a video ad inside a RelativeLayout, with a cover image, a buffering animation, a play
 * overlay (button, circle, play icon and user icon) and a progress bar, all set up by the inflated
 * layout and a video policy. The constructor either starts playback right away or shows the paused
 * overlay, depending on the auto-play policy. startPlayback sets up the source and listeners on
 * its first call and only restarts the video on later calls. Once the first frame renders, a 100
 * ms progress loop runs; it parks itself in progressTask while the video is stopped or the view is
 * detached, and resumeProgressUpdates posts it again. Host pause and resume arrive through a
 * tagged fragment bound to this view, and the play button, video taps and setUserPlay share the
 * overlay and pause flags.
 */
package com.ab.ads.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.abnativead.ABADEmptyFragment;
import com.ab.ads.abnativead.AdVideoLifecycle;
import com.ab.ads.adapter.adbrightadapter.BellaLorDrawExpressVideoAd;
import com.ab.ads.bellalor.R;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.utils.AdLinkOpener;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

public class ADVideoView extends RelativeLayout implements AdVideoLifecycle {

	/**
	 * user manually start/stop video
	 * */
	public boolean userPaused = false;
	/**
	 * user start/stop view video
	 * */
	private boolean viewClickPaused = false;

	/**
	 * play button background image set
	 * */
	private boolean playViewBgSet = false;
	
	private ImageView playIconView;

	private ImageView circleView;

	/**
	 * Holds the bitmap from setPlayViewBg; only the video-tap pause in setVideoViewClick shows it,
	 * in place of the circle and play icon.
	 */
	private ImageView userIconView;

	private Context context;

	private ImageView bufferView;
	private ImageView coverView;
	private View playButton;
	private ABTextureVideoView videoView;
	private ProgressBar progressBar;

	private String videoUrl;
	private Image coverImage;
	private ABAdNativeVideoPolicy videoPolicy;
	private ABDrawExpressAdInteractionListener adListener;
	private BellaLorDrawExpressVideoAd adData;

	/**
	 * video source already set up
	 * */
	private boolean playerStarted = false;
	private boolean initialized = false;
	/**
	 * progress update task waiting for playback to run again
	 * */
	private Runnable progressTask;
	/**
	 * start position
	 * */
	private int startPosition = 0;
	/**
	 * auto play flag
	 * */
	private boolean autoPlayFlag = true;

	/**
	 * A null policy is replaced by a default one so later code can read its flags. pos is the
	 * offset passed to seekTo once the video is prepared.
	 */
	public ADVideoView(Activity activity, String videoUrl, Image coverImage,
			int pos, ABAdNativeVideoPolicy policy) {
		super(activity);
		this.videoUrl = videoUrl;
		this.coverImage = coverImage;
		this.videoPolicy = policy;
		this.startPosition = pos;
		if (policy == null)
			videoPolicy = new ABAdNativeVideoPolicy();
		initView(activity);
	}

	/**
	 * create video view base ad data
	 * */
	public ADVideoView(Context context, ABAdData entity,
			ABAdNativeVideoPolicy videoPolicy) {
		super(context);
		this.context = context;
		this.videoUrl = entity.getVideoUrl();
		if (entity.getImages() != null && entity.getImages().size() > 0) {
			this.coverImage = entity.getImages().get(0);
		}
		this.videoPolicy = videoPolicy;
		if (videoPolicy == null)
			this.videoPolicy = new ABAdNativeVideoPolicy();
		initView(context);
	}

	/**
	 * Clears the field before posting, so a second call before the task runs posts nothing. The
	 * task parks itself again if playback is still stopped. new Handler() binds to the calling
	 * thread's looper.
	 */
	private void resumeProgressUpdates() {
		if (progressTask != null) {
			Runnable task = progressTask;
			progressTask = null;
			new Handler().post(task);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A progress task that parked itself while the view had no window token runs again once
		// the view is attached.
		resumeProgressUpdates();
	}

	/**
	 * get current play position
	 * */
	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	/**
	 * start play video
	 * */
	private void startPlayback() {
		if (playerStarted) {
			videoView.start();
			resumeProgressUpdates();
		} else {
			// Set before any listener is installed, so later calls, such as play-button taps, take
			// the plain restart branch.
			playerStarted = true;
			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
					LogUtils.w("[cwww][ADVideoView]", "OnError, i="+what, false);
					// Only logs the error, and returns false so the error is not reported as
					// handled.
					return false;
				}
			});
			Uri uri = Uri.parse(videoUrl);
			videoView.setVideoURI(uri);
			videoView.requestFocus();

			bufferView.setVisibility(View.VISIBLE);
			// The cast needs the buffer view's background in the layout to be an
			// AnimationDrawable. The same instance is stopped when the first frame renders.
			final AnimationDrawable animation = (AnimationDrawable) bufferView.getBackground();
			animation.start();

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer){
					playButton.setVisibility(View.INVISIBLE);
					circleView.setVisibility(View.GONE);
					playIconView.setVisibility(View.GONE);
					userIconView.setVisibility(View.GONE);
					if (adListener != null && adData != null) {
						LogUtils.e("[cwww][ADVideoView]", "onShow\u66dd\u5149", true);
						adListener.onADShow(adData);
					}
					videoView.start();
					// Seeks after start; a start position of 0 needs no seek.
					if (startPosition != 0) {
						videoView.seekTo(startPosition);
					}
					if (videoPolicy != null) {
						if (videoPolicy.videoMuted) {
							mediaPlayer.setVolume(0, 0);
						} else {
							mediaPlayer.setVolume(1, 1);
						}
					}

					// Installed on each preparation. Completion either loops the video or rewinds
					// it and shows the overlay.
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (videoPolicy.autoReplay) {
								videoView.seekTo(0);
								videoView.start();
								// At completion the loop saw isPlaying false and parked itself, so
								// it must be posted again for the replay.
								resumeProgressUpdates();
							} else {
								videoView.seekTo(0);
								// show at last
								userPaused = true;
								playButton.setVisibility(View.VISIBLE);
								circleView.setVisibility(View.VISIBLE);
								playIconView.setVisibility(View.VISIBLE);
							}
						}
					});
					mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
						@Override
						public boolean onInfo(final MediaPlayer mediaPlayer, int what, int extra) {
							if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
								// The cover and buffer views are hidden only when the first frame
								// renders, not when the video is prepared, so the still image
								// stays up until real video shows.
								getHandler().post(new Runnable() {
									@Override
									public void run() {
										coverView.setVisibility(View.INVISIBLE);
									}
								});
								bufferView.setVisibility(View.GONE);
								animation.stop();

								if (videoPolicy != null) {
									if (videoPolicy.progressViewEnable) {
										// Duration and position are in milliseconds; the bar shows
										// a percentage, for example 15000 of 60000 gives 25.
										final int duration = mediaPlayer.getDuration();
										final Handler mHandler = new Handler();
										mHandler.post(new Runnable() {
											public void run() {
												try {
													int time = mediaPlayer.getCurrentPosition();
													progressBar.setProgress((time * 100) / duration);

													// Reposts only while playing and attached. Otherwise
													// it stores itself in progressTask so
													// resumeProgressUpdates can restart it.
													if (mediaPlayer.isPlaying() && getWindowToken() != null) {
														mHandler.postDelayed(this, 100);
													} else {
														progressTask = this;
													}
												} catch (Exception ex) {
													LogUtils.w("[cwww]video view update pos exception", true);
													// Any exception stops the loop for good; it is not
													// parked.
													mHandler.removeCallbacks(this);
												}

											}
										});
									}
								} else {
									// This loop does not check playback or attachment. It reposts
									// every 100 ms until an exception stops it.
									final int duration = mediaPlayer.getDuration();
									final Handler mHandler = new Handler();
									mHandler.post(new Runnable() {
										public void run() {
											try {
												int time = mediaPlayer.getCurrentPosition();
												progressBar.setProgress((time * 100) / duration);

												mHandler.postDelayed(this, 100);
											} catch (Exception ex) {
												LogUtils.w("[cwww]video view update pos exception", true);
												mHandler.removeCallbacks(this);
											}

										}
									});


								}
							}
							return false;
						}
					});



				}
			});

			try{
				// The cast needs the view's context to be an Activity. When it is not, the
				// exception is logged and no host lifecycle is bound.
				attachFragment((Activity)getContext());
			}catch (Exception ex){
				LogUtils.w("[cwww][ADVideoView]", "add life listener excption", true);
			}

		}
	}

	/**
	 * load and init view
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.ab_native_ad_video, this, true);
		videoView = (ABTextureVideoView) view.findViewById( R.id.ab_video_view);
		progressBar = (ProgressBar) view.findViewById(R.id.video_progress);

		bufferView = (ImageView) view.findViewById(R.id.video_buffer);
		coverView = (ImageView) view.findViewById(R.id.video_cover);

		playButton = (View) view.findViewById(R.id.video_play);

		userIconView = (ImageView) view.findViewById(R.id.ab_user_icon);
		circleView = (ImageView) view.findViewById(R.id.ab_video_circle);
		playIconView = (ImageView) view.findViewById(R.id.ab_video_play);

		// A hidden MediaController is attached, so no system playback controls appear.
		MediaController mediaController = new MediaController(context);
		mediaController.setVisibility(View.INVISIBLE);
		videoView.setMediaController(mediaController);

		if (videoPolicy != null) {
			if (videoPolicy.coverImageEnable) {
				// show cover image
				coverView.setVisibility(View.VISIBLE);
				// The cover is loaded only when enabled and a URL is present. Otherwise the cover
				// view is shown empty, or stays as the layout sets it.
				if (coverImage != null && coverImage.getUrl() != null) {
					GlideUtils.getInstance().load(context, coverImage.getUrl(),
							coverView);
				}
			}
			if (!videoPolicy.progressViewEnable) {
				// hide progress view
				progressBar.setVisibility(View.GONE);
			}
		}

		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// userPaused belongs to this view, so a pause elsewhere does not turn this tap
				// into a resume.
				if (videoPolicy.userControlEnable) {
					// userPaused decides the direction: it resumes playback and hides the overlay,
					// or pauses the video and shows the circle and play icon.
					if (userPaused) {
						userPaused = false;
						startPlayback();
						playButton.setVisibility(View.INVISIBLE);
						circleView.setVisibility(View.GONE);
						playIconView.setVisibility(View.GONE);
						userIconView.setVisibility(View.GONE);
					} else {
						userPaused = true;
						playButton.setVisibility(View.VISIBLE);
						circleView.setVisibility(View.VISIBLE);
						playIconView.setVisibility(View.VISIBLE);
						userIconView.setVisibility(View.GONE);
						videoView.pause();
					}
				}else {
					// no user control: always start playback
					startPlayback();
					playButton.setVisibility(View.INVISIBLE);
					circleView.setVisibility(View.GONE);
					playIconView.setVisibility(View.GONE);
					userIconView.setVisibility(View.GONE);
				}
			}
		});

		if (videoPolicy != null){
			// auto play policy
			if (videoPolicy.autoPlayPolicy == ABAdNativeVideoPolicy.AutoPlayPolicy.Wifi) {
				autoPlayFlag = AdLinkOpener.isWifiConnected(getContext());
			} else if (videoPolicy.autoPlayPolicy == ABAdNativeVideoPolicy.AutoPlayPolicy.Never) {
				autoPlayFlag = false;
			} else if (videoPolicy.autoPlayPolicy == ABAdNativeVideoPolicy.AutoPlayPolicy.Always) {
				autoPlayFlag = true;
			}
		}

		if (autoPlayFlag){
			startPlayback();
		}else {
			// Starts paused with the overlay shown, so the first play-button tap in user-control
			// mode goes to the resume branch.
			userPaused = true;
			playButton.setVisibility(View.VISIBLE);
			playIconView.setVisibility(View.VISIBLE);
			circleView.setVisibility(View.VISIBLE);
			bufferView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Forces the height to follow the cover's aspect ratio at the given width, for example width
	 * 1080 with a 1280x720 cover gives 1080*720/1280 = 607 (integer division).
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// without a usable cover size there is no aspect ratio to apply
		if (coverImage == null || coverImage.getWidth() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int myWidth = MeasureSpec.getSize(widthMeasureSpec);
		int coverWidth = coverImage.getWidth();
		int coverHeight = coverImage.getHeight();
		int myHeight = myWidth * coverHeight / coverWidth;
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(myHeight,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void attachFragment(Activity activity){
		ABADEmptyFragment fragment = getEmptyFragment(activity);
		// Hands this view, as an AdVideoLifecycle, to the fragment found or added under the fixed
		// tag.
		fragment.bindView(this);
	}

	private ABADEmptyFragment getEmptyFragment(Activity activity) {
		return getOrAddFragment(activity.getFragmentManager());
	}

	/**
	 * The fixed tag lets video views in the same activity share one fragment.
	 * commitAllowingStateLoss lets the add go through even after the activity's state is saved.
	 */
	private ABADEmptyFragment getOrAddFragment(FragmentManager fm) {
		ABADEmptyFragment current = (ABADEmptyFragment) fm
				.findFragmentByTag("ABADEmptyFragment");
		if (current == null) {
			current = new ABADEmptyFragment();
			fm.beginTransaction()
					.add(current, "ABADEmptyFragment")
					.commitAllowingStateLoss();
		}
		return current;
	}


	@Override
	public void onHostStart() {

	}

	@Override
	public void onHostResume() {
		// The overlay is hidden on resume unless this video waits behind it (paused or ended).
		if (playButton.getVisibility() == View.VISIBLE) {
			return;
		}
		// Reached only when the overlay is hidden, so resumes the video and posts any parked
		// progress task again.
		videoView.resumePlayback();
		resumeProgressUpdates();
		playButton.setVisibility(View.INVISIBLE);
		circleView.setVisibility(View.GONE);
		playIconView.setVisibility(View.GONE);
		userIconView.setVisibility(View.GONE);
	}

	@Override
	public void onHostPause() {
		// Pauses without showing the overlay or changing userPaused, so the next onHostResume sees
		// the button hidden and resumes.
		videoView.pause();
	}

	@Override
	public void onHostStop() {

	}

	public void hideProgressBar(){
		progressBar.setVisibility(GONE);
	}

	/**
	 * Passes the volume flag on to the video view.
	 */
	public void setVolume(boolean visible) {
		if (videoView != null) {
			videoView.setVolume(visible);
		}
	}

	/**
	 * Pauses the video when true, otherwise starts playback.
	 */
	public void setUserPlay(boolean isPlay) {
		if (isPlay){
			playButton.setVisibility(View.VISIBLE);
			circleView.setVisibility(View.VISIBLE);
			playIconView.setVisibility(View.VISIBLE);
			userIconView.setVisibility(View.GONE);

			userPaused = true;
			videoView.pause();
		}else{
			userPaused = false;
			startPlayback();
			playButton.setVisibility(View.INVISIBLE);
			circleView.setVisibility(View.GONE);
			playIconView.setVisibility(View.GONE);
			userIconView.setVisibility(View.GONE);
		}
	}


	/**
	 * Sets video view is can be clicked
	 */
	public void setVideoViewClick(boolean flag) {
		if(flag){
			playButton.setClickable(false);
			videoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!viewClickPaused){
						viewClickPaused = true;
						playButton.setVisibility(View.VISIBLE);
						videoView.pause();
						// After setPlayViewBg, the paused overlay shows the custom bitmap instead
						// of the circle and play icon.
						if (playViewBgSet){
							userIconView.setVisibility(View.VISIBLE);
							playIconView.setVisibility(View.GONE);
							circleView.setVisibility(View.GONE);
						}else{
							userIconView.setVisibility(View.GONE);
							playIconView.setVisibility(View.VISIBLE);
							circleView.setVisibility(View.VISIBLE);
						}
					}else{
						viewClickPaused = false;
						startPlayback();
						playButton.setVisibility(View.GONE);
						userIconView.setVisibility(View.GONE);
						playIconView.setVisibility(View.GONE);
						circleView.setVisibility(View.GONE);
					}
				}
			});
		}
	}


	/**
	 * Both are read only in onPrepared, and the show callback fires only when both are non-null,
	 * once for each preparation.
	 */
	public void setAdInteractionListener(ABDrawExpressAdInteractionListener adListener, BellaLorDrawExpressVideoAd adData) {
		this.adListener = adListener;
		this.adData = adData;
	}

	public void setPlayViewBg(Bitmap bg){
		playViewBgSet = true;
		userIconView.setImageBitmap(bg);
	}
}
