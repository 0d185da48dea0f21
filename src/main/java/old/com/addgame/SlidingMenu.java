/*
 * A horizontal scroll view that slides a menu in from the left. The view expects one LinearLayout
 * child containing a menu ViewGroup and a SlideContentView. At layout it scrolls right by
 * rightPadding so the menu starts hidden. Releasing a touch, or tapping the content, opens or
 * closes the menu through a Handler that smooth-scrolls. Every scroll change rescales and fades
 * the menu and the content.
 */
package old.com.addgame;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import old.com.nineoldandroids.view.ViewHelper;

public class SlidingMenu extends HorizontalScrollView implements View.OnClickListener {
	private int menuWidth;
	private int rightPadding;
	private int screenWidth;

	private boolean laidOut;

	private ViewGroup menuView;
	public SlideContentView contentView;
	private CenterView centerView;

	private String tag = "SlidingMenu";

	private int halfOffset;

	/**
	 * msg.what carries the target x scroll position: 0 shows the whole menu and rightPadding hides
	 * it.
	 */
	private Handler scrollHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (android.os.Build.VERSION.SDK_INT >= 3.0) {
				smoothScrollTo(msg.what, 0);
			}
			super.handleMessage(msg);
		};
	};

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// menuWidth is three quarters of the screen width. It is used as rightPadding when the
		// "rightPadding" attribute is absent, which is read as -1.
		menuWidth = getScreenWidth(context) / 4 * 3;
		screenWidth = getScreenWidth(context);
		int ra = attrs.getAttributeIntValue(null, "rightPadding", -1);

		if (ra == -1) {
			rightPadding = menuWidth;
		} else {
			rightPadding = dip2px(context, ra);
		}

	}

	public boolean getIsopen() {
		return isOpen;
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	/**
	 * Rounds to the nearest pixel; for example, 10dp at density 2.0 gives 20 + 0.5, which
	 * truncates to 20.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private boolean isOpen;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// This runs only until the first changed layout sets laidOut. The menu is given exactly
		// rightPadding in width, so scrolling to rightPadding hides it fully, while the content
		// fills the screen.
		if (!laidOut) {
			LinearLayout layoutChild = ((LinearLayout) getChildAt(0));
			menuView = (ViewGroup) layoutChild.getChildAt(0);
			contentView = (SlideContentView) layoutChild.getChildAt(1);
			halfOffset = rightPadding / 2;

			menuView.getLayoutParams().width = rightPadding;
			contentView.getLayoutParams().width = screenWidth;
			contentView.setOnClickListener(this);
			int centerViewId = getResources().getIdentifier(
					"vf_center", "id", contentView.getContext().getPackageName());
			// getIdentifier returns 0 when no "vf_center" id exists, in which case centerView
			// stays null.
			if (centerViewId > 0) {
				centerView = (CenterView) contentView
						.findViewById(centerViewId);
				centerView.slidingMenu = this;
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Scrolling to rightPadding on each changed layout puts the menu back in the closed
		// position.
		if (changed) {
			scrollTo(rightPadding, 0);
			laidOut = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;

		// For example, with rightPadding 540, a release at scrollX 300 while closed opens the
		// menu. Any release while the menu is open closes it. Returning true keeps the scroll view
		// from handling the release itself.
		case MotionEvent.ACTION_UP:
			int scrollX = getScrollX();

			if (scrollX < rightPadding && !isOpen) {
				openMenu();
			} else {
				closeMenu();
			}

			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The flag changes at once, but the scroll only happens when the Handler processes the message
	 * on a later loop pass.
	 */
	public void openMenu() {
		contentView.menuOpen = true;
		scrollHandler.sendEmptyMessage(0);
		isOpen = true;
	}

	public void closeMenu() {
		contentView.menuOpen = false;
		scrollHandler.sendEmptyMessage(rightPadding);
		isOpen = false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// scale runs from 0 (menu open) to 1 (closed). At 1 the menu has alpha 0.6, is scaled to
		// 0.7 and is shifted by 0.7 × rightPadding, while the content is at full size. At 0 the
		// menu is fully shown and the content shrinks to 0.8 around its left-middle pivot.
		float scale = l * 1.0f / rightPadding;
		float menuAlpha = 0.6f + 0.4f * (1 - scale);
		float leftScale = 1 - 0.3f * scale;
		float rightScale = 1 - 0.2f * (1 - scale);
		float leftTranslatescale = 0.7f;
		ViewHelper.setScaleX(menuView, leftScale);
		ViewHelper.setScaleY(menuView, leftScale);
		ViewHelper.setAlpha(menuView, menuAlpha);
		ViewHelper.setTranslationX(menuView, rightPadding * scale
				* leftTranslatescale);
		ViewHelper.setPivotX(contentView, 0);
		ViewHelper.setPivotY(contentView, contentView.getHeight() / 2);
		ViewHelper.setScaleX(contentView, rightScale);
		ViewHelper.setScaleY(contentView, rightScale);
	}

	/**
	 * Returns the default display's width in pixels.
	 */
	public static int getScreenWidth(Context mContext) {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Tapping the content while the menu is showing closes it.
	 */
	@Override
	public void onClick(View v) {
		if (v == contentView) {
			closeMenu();
		}
	}
}
