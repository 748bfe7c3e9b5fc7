/*
 * Runs a big-or-small dice betting game. The player picks big or small and a multiplier, then
 * shakes the phone. A strong sideways accelerometer reading starts a background thread that asks
 * the server for the outcome while posting tilt steps to the main-thread handler. The handler
 * wobbles the cup, and its last step opens it through onTilt, which with a roll pending calls
 * finishRound to draw dice that agree with the server's win or loss. The accelerometer listener is
 * on only between a valid bet and the shown result, and a startup thread closes the screen unless
 * the balance loads and is at least 10000.
 */
package com.draletia.wajin.activity.huodong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 猜大小游戏
 */
public class ShaiziActivity extends Activity implements SensorEventListener,
		View.OnClickListener {
	/**
	 * Runs on the main thread with step numbers from the roll thread. Steps 0 to 28 cycle through
	 * angles 1, -10 and 10 (step 4 gives 4 % 3 = 1, so -10), all under 20, so the dice stay hidden
	 * while shaking. Any step of 29 or more opens the cup at 95.3, pauses every sound and clears
	 * shaking so a new shake or fling is accepted; onCreate sends 30 to show the opened cup at
	 * start.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) { // 摇骰子过程中刷新杯子的角度
			super.handleMessage(msg);
			int what = msg.what;
			if (what >= 29) {
				onTilt(95.3f);
				soundPool.autoPause();
				shaking = false;
				return;
			}
			switch (what % 3) {
			case 0:
				onTilt(1f);
				break;
			case 1:
				onTilt(-10);
				break;
			case 2:
				onTilt(10);
				break;
			}

		}
	};
	ImageView cupImage, leftHint, rightHint;
	List<ImageView> imageList;
	private SensorManager sensorManager;
	RelativeLayout diceLayout;
	private TextView statusText;   //提示文本
	private View bettingPanel, startButton, resultPanel, retryButton;
	Vibrator vibrator;
	/**
	 * 骰子显示的位置（1~9）
	 */
	List<Integer> diceSlots;
	/**
	 * 存放最后的游戏结果
	 */
	List<Integer> diceResults;
	/**
	 * One drawable per die, at the same index as diceResults and diceSlots; filled by prepareDice.
	 */
	private int[] diceImageIds;
	TextView balanceText;
	SoundPool soundPool;
	float volume;
	private TextView resultText;
	private RadioGroup betGroup;
	private EditText multiplierInput;
	private boolean bigBet;
	/**
	 * Stake in coins: the multiplier times 1000, later replaced by the amount the server returns
	 * in yszjb.
	 */
	int betAmount;
	private GestureDetector gestureDetector;
	/**
	 * Dice per roll given to rollDiceBySum; prepareDice always picks 3 slots, so the two have to
	 * stay equal.
	 */
	final int diceCount = 3;

	boolean toggled = false;
	boolean won = false;
	/**
	 * Ignored while shaking. Vertical swipes are tested before horizontal ones and each needs more
	 * than 50 pixels: up or right opens the cup to 95.3, which reveals a pending roll, and down or
	 * left closes it to 0.
	 */
	GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() { // 抛掷动作侦听

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (!shaking) {
				if (e1.getY() > e2.getY() + 50) { // 从下到上, 倾斜
					onTilt(95.3f);
					toggled = toggled ? false : true;
				} else if (e2.getY() > e1.getY() + 50) { // 从上到下, 恢复
					onTilt(0);
					toggled = toggled ? false : true;
				} else if (e1.getX() > e2.getX() + 50) {
					onTilt(0);
					toggled = toggled ? false : true;
				} else if (e2.getX() > e1.getX() + 50) {
					onTilt(95.3f);
					toggled = toggled ? false : true;
				}
			}
			return true;
		}
	};
	boolean enabled = true;
	/**
	 * Set by a strong shake and cleared by onTilt once the cup opens past 20, so the result is
	 * drawn once per round.
	 */
	boolean pendingRoll;
	/**
	 * 杯子旋转的中心点
	 */
	PointF pivot;
	int soundId = 0, stillCount = 0; // 停止计数

	/**
	 * 产生骰子点数
	 * 
	 * @param bsmall
	 *            为true时点数之和为大, 否则为小
	 * @param nCount
	 *            骰子个数
	 * @return 每个骰子的点数
	 */
    private ArrayList<Integer> rollDiceBySum (boolean bsmall, int nCount){    //用于根据是大还是小产生点数，而不是根据概率产生
		ArrayList<Integer> ret = new ArrayList<>(nCount);
        // For 3 dice: range = 18 - 2 = 16 and target = 16 / 2 + 2 = 10, so sums 11 to 18 count as
        // big, matching the s > 10 label in showResult.
        final int range = nCount * 6 - (nCount - 1);
        final int target = range / 2 + nCount - 1; // 点数之和大于它才算大
		// Rejection sampling: rolls every die and starts over until the sum falls on the asked
		// side; bsmall true asks for a sum above target.
		do{
		ret.clear();
		int s = 0;
		for (int i = 0; i < nCount; i++) {
		int n = rollDie();
		s += n;
		ret.add(n);
		}
		if (s > target != bsmall)
		continue;
		break;
		} while (true);
		return ret;
	}

	/**
	 * With senable true the view slides between pixel offsets 60,0 and 10,60, one second each way,
	 * reversing forever; otherwise a 1 ms slide up by its own height replaces the running
	 * animation and the view is made GONE.
	 */
	private void toggleShakeAnimation(View v, boolean senable) {
		Animation animation;
		if (senable) {
			animation = new TranslateAnimation(60, 10, 0, 60);
			animation.setDuration(1000);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			v.setAnimation(animation);
			animation.start();
			v.setVisibility(View.VISIBLE);
		} else {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, -1);
			animation.setDuration(1);
			v.setAnimation(animation);
			animation.start();
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * get the image of the dice.random the picture of the dice. there are three
	 * pictures for each number
	 * 
	 * @param num
	 *            the number of the dice
	 * @return the drawable id
	 */

	private int getDiceImageId(int num) {  //获取骰子的图像。
		int id = 0;
		// index is 1 to 6, so 1 and 2 pick the first picture, 3 and 4 the second, 5 and 6 the
		// third, each one time in three. A num outside 1 to 6 leaves id at 0.
		int index = rollDie();
		switch (num) {
		case 1:
			id = index < 3 ? R.drawable.shui_1_1
					: index < 5 ? R.drawable.shui_1_2 : R.drawable.shui_1_3;
			break;
		case 2:
			id = index < 3 ? R.drawable.shui_2_1
					: index < 5 ? R.drawable.shui_2_2 : R.drawable.shui_2_3;
			break;
		case 3:
			id = index < 3 ? R.drawable.shui_3_1
					: index < 5 ? R.drawable.shui_3_2 : R.drawable.shui_3_3;
			break;
		case 4:
			id = index < 3 ? R.drawable.shui_4_1
					: index < 5 ? R.drawable.shui_4_2 : R.drawable.shui_4_3;
			break;
		case 5:
			id = index < 3 ? R.drawable.shui_5_1
					: index < 5 ? R.drawable.shui_5_2 : R.drawable.shui_5_3;
			break;
		case 6:
			id = index < 3 ? R.drawable.shui_6_1
					: index < 5 ? R.drawable.shui_6_2 : R.drawable.shui_6_3;
			break;
		}
		return id;
	}

	/********************************** 进入摇骰子界面 *******************************************/

	private void placeBet() {
		int rbId = betGroup.getCheckedRadioButtonId();
		Log.d("shaizi", "rbId:" + rbId);
		// -1 means no radio button in the group is checked.
		if (rbId == -1) {
			Toast.makeText(ShaiziActivity.this, "请选择押大还是押小", Toast.LENGTH_LONG)
					.show();
			return;
		}
		bigBet = rbId == R.id.big;
		int times = 0;
		try {
			// Empty or non-numeric input throws and becomes 0, which the check below rejects.
			times = Integer.valueOf(multiplierInput.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			times = 0;
		}
		if (times <= 0) {
			String info = "请输入有效的押注倍数";
			Toast.makeText(ShaiziActivity.this, info, Toast.LENGTH_LONG).show();
			multiplierInput.setError(info);
			return;
		}
		// Example: multiplier 5 gives a bet of 5000 coins, checked against the cached balance.
		betAmount = times * 1000;
		long balance = MyApp.sharedUser.getBalance();
		if (betAmount > balance) {
			String info = "您的金币余额不足，不能下注。";
			Toast.makeText(ShaiziActivity.this, info, Toast.LENGTH_LONG).show();
			multiplierInput.setError(info);
			return;
		}
		bettingPanel.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		statusText
				.setText("疯狂的摇起来吧！~\n下注金额：" + betAmount + "，押" + (bigBet ? "大" : "小") + "。");

		// Registering only after a valid bet is what lets a shake start a roll.
		sensorManager.registerListener(this, // register accelerometer
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/********************************** 重玩 *******************************************/

	private void backToBetting() {  //返回大小的选择界面
		// The accelerometer stays off here, since showResult removed it, until placeBet registers
		// it again.
		resultPanel.setVisibility(View.GONE);
		bettingPanel.setVisibility(View.VISIBLE);
	}

	/********************************** 游戏结束,显示结果 *******************************************/

	private void showResult() {   //显示最后的结果
		// Unregistering first stops later shakes from setting pendingRoll or starting another roll
		// once this round is decided.
		sensorManager.unregisterListener(this); // unregistListener to release the resource
		//根据输赢产生与押注大小相符或相反的点数
			if (won) { // 赢
				diceResults = rollDiceBySum(bigBet,diceCount);
			} else { // 输
				diceResults = rollDiceBySum(!bigBet,diceCount);
			}
		StringBuilder sb = new StringBuilder();
		int s = 0;
		for (int i : diceResults) {
			sb.append(i).append("+");
			s += i;
		}
		
		// Drops the trailing plus, so dice 4, 5, 6 give 4+5+6=15点大.
		sb.deleteCharAt(sb.length() - 1).append("=").append(s).append("点")
				.append(s > 10 ? "大" : "小").append("。\n");
		if (won) {
			sb.append("恭喜您赢得了").append(betAmount).append("金币");
		} else {
			sb.append("抱歉您输了").append(betAmount).append("金币");
		}
		resultText.setText(sb);
		resultPanel.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.GONE);
	}

	private void prepareDice() {
		// Three distinct cells out of the nine-cell grid; die i is drawn in slot i.
		diceSlots = pickDistinctRandoms(9, 3);   //随机选出3个位置

		//随机产生每个骰子的图片，与diceSlots中的位置一一对应
		diceImageIds = new int[diceResults.size()];

		for (int i = 0; i < diceResults.size(); i++) {
			diceImageIds[i] = getDiceImageId(diceResults.get(i));
		}
	}

	/**
	 * Posted through the handler because it is called from worker threads; the only button
	 * finishes the activity.
	 */
	final void showErrorDialog() {  //显示发生异常
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(ShaiziActivity.this)
						.setMessage("程序发生异常，游戏必须退出。")
						.setIcon(R.drawable.error)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										finish();
									}
								}).setCancelable(false).show();
			}
		});
	}

	private void startRollThread() {
		new Thread() {
			// 0 while waiting for the server, 1 after a valid answer, -1 on any error.
			int callbackState = 0;

			@Override
			public void run() {
				callbackState = 0;
				Map<String, String> params = new HashMap<String, String>();
				params.put("jinbi", betAmount + "");
				// The request is asynchronous, so the loop below starts animating at once.
				HttpUtil.postAsyncEncrypted("shaizigame!fusz.action", params,
						new ResponseCallback() {
							@Override
							public void onError(String msg) {
								callbackState = -1;
								showErrorDialog();
							}

							@Override
							public void onSuccess(JSONObject res) {
								int status = res.optInt("st", 0);
								// st 1 means won and 2 lost; every other status is treated as an
								// error.
								if (status != 1 && status != 2) {
									callbackState = -1;
									showErrorDialog();
									return;
								}
								won = status == 1;
								betAmount = res.optInt("yszjb", 0);
								if (won)
									MyApp.sharedUser.setBalance(MyApp.sharedUser.getBalance()
											+ betAmount);
								else
									MyApp.sharedUser.setBalance(MyApp.sharedUser.getBalance()
											- betAmount);
								handler.post(new Runnable() {
									@Override
									public void run() {
										balanceText.setText(""
												+ MyApp.sharedUser.getBalance());
									}
								});
								callbackState = 1;
							}
						}, "jinbi");
				// Pattern 0 ms off, 2000 ms on, repeating from index 0, so the phone vibrates
				// without a break until cancel.
				vibrator.vibrate(new long[] { 0, 2000 }, 0);
				// About 100 ms per step. While no answer has come, reaching 25 resets x to 22, so
				// steps 22, 23, 24 repeat until the callback sets the state; then x runs on to 29,
				// whose message opens the cup. An error breaks out before step 29 is sent.
				for (int x = 0; x < 30; x++) {
					SystemClock.sleep(100);
					if (callbackState == -1)
						break;
					// 尚未收到结果时继续摇动
					if (x == 25 && callbackState == 0) {
						x -= 3;
					}
					Message msg = new Message();
					msg.what = x;
					handler.sendMessage(msg);
				}
				vibrator.cancel();
			}
		}.start();

	}

	/**
	 * Current over maximum music volume, e.g. 6 of 15 gives 0.4; used as the sound's play volume.
	 */
	float getVolumeRatio() {  //用于获取声音的音量值
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float v = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		return v / maxVolume;
	}

	/**
	 * Maps slots 1 to 8 to grid cells row by row from the top left; any other value, such as slot
	 * 9, gives the bottom right cell.
	 */
	int getDiceViewId(int num) {
		int id = R.id.br;
		switch (num) {
		case 1:
			id = R.id.tl;
			break;
		case 2:
			id = R.id.tm;
			break;
		case 3:
			id = R.id.tr;
			break;
		case 4:
			id = R.id.ml;
			break;
		case 5:
			id = R.id.mm;
			break;
		case 6:
			id = R.id.mr;
			break;
		case 7:
			id = R.id.bl;
			break;
		case 8:
			id = R.id.bm;
			break;
		}
		return id;
	}

	/**
	 * 通过随机算法来选择骰子显示的位置
	 * 
	 * @param max
	 * @param total
	 * @return the positions of the diceResults
	 */
	List<Integer> pickDistinctRandoms(int max, int total) {
		// Returns null when more distinct values are asked for than exist; otherwise draws 1 to
		// max and redraws on a repeat, so a total close to max may take many draws.
		if (total > max)
			return null;
		List<Integer> ret = new ArrayList<Integer>(total);
		for (int i = 0; i < total; i++) {
			int n = 0;
			do {
				n = (int) (Math.random() * max + 1);
			} while (ret.contains(n));
			ret.add(n);
		}
		return ret;
	}

	/**
	 * called when the cup rotated. if the angle is less than 20, hide the
	 * dice; otherwise finish the round if a roll is pending, or show the dice.
	 * if the angle is between -0.1 and 0.1 animate the left hint; if the angle
	 * is more than 50 animate the right hint.
	 */
	@SuppressLint("NewApi")
	void onTilt(float angle) {

		if (angle < 20) {
			hideDice();
		} else { // reveal the result if device is tilted
			// Clearing pendingRoll after finishRound means later openings only show the same dice
			// again.
			if (pendingRoll) {
				finishRound();
				pendingRoll = false;
			} else
				showDice();
		}

		if (angle < 0.1 && angle > -0.1) {  //显示左侧提示动画
			toggleShakeAnimation(leftHint, true);
			toggleShakeAnimation(rightHint, false);
		} else if (angle > 50) {
			toggleShakeAnimation(leftHint, false);
			toggleShakeAnimation(rightHint, true);
		}
		// setRotation and the pivot setters exist from API 11; below that the cup is hidden once
		// tilted past 40.
		if (Build.VERSION.SDK_INT > 10) { // rotate the cup to the angle
			cupImage.setPivotX(pivot.x);
			cupImage.setPivotY(pivot.y);
			cupImage.setRotation(angle);
			return;
		}

		if (angle > 40) {
			cupImage.setVisibility(View.INVISIBLE);
		} else {
			cupImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 隐藏骰子
	 */
	void hideDice() {
		// Every ImageView child except the cup is hidden, so all cells are covered whichever slots
		// were used last.
		for (int i = diceLayout.getChildCount() - 1; i >= 0; i--) {
			if (!(diceLayout.getChildAt(i) instanceof ImageView))
				continue;
			if (diceLayout.getChildAt(i).getId() == R.id.cup) // don't hide the
																// cup
				continue;
			diceLayout.getChildAt(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 结束这一轮
	 */
	void finishRound() {
		// showResult has to run first: it draws diceResults, which prepareDice turns into slots
		// and pictures for showDice.
		showResult();
		prepareDice();
		showDice();

	}

	/**
	 * 展示骰子
	 */
	void showDice() {
		// Relies on prepareDice having filled diceSlots and diceImageIds for the current
		// diceResults.
		if (diceResults == null)
			return;
		int count = diceResults.size();
		for (int i = 0; i < count; i++) {
			ImageView dice = (ImageView) findViewById(getDiceViewId(diceSlots
					.get(i)));
			dice.setImageResource(diceImageIds[i]);
			dice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 随机产生1-6的骰子
	 * 
	 * @return
	 */
	int rollDie() {
		// Math.random is in [0, 1), so 1 + 6 times it truncates to 1 through 6.
		return (int) (1 + Math.random() * 6);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(ShaiziActivity.this)
				.setTitle("确定不玩了要返回吗？")
				.setNegativeButton(R.string.cancel, null)
				.setIcon(R.drawable.error)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startbtn:
			placeBet();
			break;
		case R.id.retryBtn:
			backToBetting();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shaizi);
		bettingPanel = findViewById(R.id.panel);
		startButton = findViewById(R.id.startbtn);
		resultPanel = findViewById(R.id.resultPanel);
		resultText = (TextView) findViewById(R.id.result);
		balanceText = (TextView) findViewById(R.id.money2);
		retryButton = findViewById(R.id.retryBtn);
		statusText = (TextView) findViewById(R.id.status);
		betGroup = (RadioGroup) findViewById(R.id.betGroup);
		multiplierInput = (EditText) findViewById(R.id.times);
		startButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		balanceText.setText("" + MyApp.sharedUser.getBalance());

		cupImage = (ImageView) findViewById(R.id.cup);
		leftHint = (ImageView) findViewById(R.id.left);
		rightHint = (ImageView) findViewById(R.id.right);
		gestureDetector = new GestureDetector(this, gestureListener);

		// initialize the variable
		pendingRoll = false;

		// Handled after onCreate returns, by which point soundPool and the placeholder dice exist,
		// so the cup starts open showing 1, 1, 1 with the right hint moving.
		Message msg = new Message();
		msg.what = 30;
		handler.sendMessage(msg);
		volume = getVolumeRatio();
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.shaizi, 1);
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// The cup turns about a point 200 px in from the right edge and 100 px above the vertical
		// middle.
		pivot = new PointF(dm.widthPixels - 200, dm.heightPixels / 2 - 100);
		diceLayout = (RelativeLayout) findViewById(R.id.shaiziLayout);

		imageList = new ArrayList<ImageView>();

		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Placeholder faces so showDice has something to draw before any roll.
		diceResults = Arrays.asList(1, 1, 1);
		prepareDice();

		final ProgressDialog dialog = ProgressDialog.show(this, null,
				"正在初始化...");
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = HttpUtil.postForJson("home!gyue.action",
							null);
					dialog.dismiss();
					// Any status but 1 throws into the catch, which shows a network toast and
					// finishes.
					if (json.getInt("st") != 1) {
						throw new LoadRetryException("查询余额出错");
					}
					final long balance = json.getLong("yue");
					MyApp.sharedUser.setBalance(balance);
					handler.post(new Runnable() {
						@Override
						public void run() {
							balanceText.setText("" + MyApp.sharedUser.getBalance());
						}
					});
					// Only a balance of 10000 or more returns early; the lower case and every
					// exception fall through to finish.
					if (balance < 10000) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ShaiziActivity.this, "金币余额大于一万才能进入游戏。",
										Toast.LENGTH_LONG).show();
							}
						});
					} else
						return;
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ShaiziActivity.this, "网络故障，游戏初始化失败。",
									Toast.LENGTH_LONG).show();
						}
					});
				}
				finish();
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		// Removes the listener in case the screen closes between a bet and its result.
		sensorManager.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			stillCount = 0;
			Log.d("shaizi", "x:" + values[0]);
			// Only a sideways x reading above 11 m/s² in either direction counts as a shake.
			if ((Math.abs(values[0]) > 11)) {
				pendingRoll = true;
				volume = getVolumeRatio();
				// Each strong reading starts another looping play (loop -1) with left volume 0 and
				// right volume as set; autoPause in the handler stops them all.
				soundPool.play(soundId, 0, volume, 1, -1, 1);
				// Keeps a second roll thread from starting while one is running.
				if (!shaking) {
					shaking = true;
					toggleShakeAnimation(leftHint, false);
					toggleShakeAnimation(rightHint, false);
					startRollThread();
				}
			} else {
				stillCount++;
			}
		}
	}

	/**
	 * 动作侦听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) { // >>> 动作检测
		// Feeds touches to the fling listener that opens and closes the cup.
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * True from the first strong shake until the handler's last step; it also blocks flings
	 * meanwhile.
	 */
	boolean shaking = false;
}
