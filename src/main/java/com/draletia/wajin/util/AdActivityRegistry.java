/*
 * Maps integer platform codes to the activity class that opens that platform's ad screen and to a
 * Chinese display label for it. Both methods use the same codes, 1 through 25 with 6 absent, so
 * one code gives both the screen to launch and the name to show. Neither method keeps any state.
 * An unknown code gives null from the class lookup and an empty string from the name lookup.
 */
package com.draletia.wajin.util;

import com.draletia.wajin.activity.ad.AnwoAdActivityFu;
import com.draletia.wajin.activity.ad.BeiduoAdActivity;
import com.draletia.wajin.activity.ad.ChukongAdActivityFu;
import com.draletia.wajin.activity.ad.DatouniaoAdActivity;
import com.draletia.wajin.activity.ad.DianJinAdActivity;
import com.draletia.wajin.activity.ad.DianleAdActivityFu;
import com.draletia.wajin.activity.ad.DuomentAdActivity;
import com.draletia.wajin.activity.ad.LimeiAdActivityFu;
import com.draletia.wajin.activity.ad.MidiAdActivityFu;
import com.draletia.wajin.activity.ad.MijifenAdActivity;
import com.draletia.wajin.activity.ad.ShouXinZuixinAdActivity;
import com.draletia.wajin.activity.ad.TianmaAdActivityFu;
import com.draletia.wajin.activity.ad.WanpuAdActivity;
import com.draletia.wajin.activity.ad.XiaoMaiAdActivity;
import com.draletia.wajin.activity.ad.XingYunAdActivity;
import com.draletia.wajin.activity.ad.YeguoAdActivity;
import com.draletia.wajin.activity.ad.YiJiFenAdActivityFu;
import com.draletia.wajin.activity.ad.YiSouAdActivity;
import com.draletia.wajin.activity.ad.YingGaoAdActivityFu;
import com.draletia.wajin.activity.ad.YingyanAdActivity;
import com.draletia.wajin.activity.ad.YoumiAdActivityFu;
import com.draletia.wajin.activity.ad.ZhimengAdActivity;
import com.draletia.wajin.activity.ad.ZhixunAdActivity;
import com.draletia.wajin.myad.activity.MyOfferActivity;

public class AdActivityRegistry {
	/**
	 * Returns a raw Class so a caller can build an Intent from it. Code 13 maps to MyOfferActivity
	 * from the myad package rather than to one of the activity.ad classes, so
	 * getAdActivityClass(13) gives MyOfferActivity.class.
	 */
	public static Class getAdActivityClass(int vendor){
		Class cls = null;
		switch (vendor) {
		case 1:
			cls = DianleAdActivityFu.class;
			break;
		case 2:
			cls = YoumiAdActivityFu.class;
			break;
		case 3:
			cls = MidiAdActivityFu.class;
			break;
		case 4:
			cls = YiSouAdActivity.class;
			break;
		case 5:
			cls = YingGaoAdActivityFu.class;
			break;
		case 7:
			cls = ShouXinZuixinAdActivity.class;
			break;
		case 8:
			cls = ChukongAdActivityFu.class;
			break;
		case 9:
			cls = AnwoAdActivityFu.class;
			break;
		case 10:
			cls = WanpuAdActivity.class;
			break;
		case 11:
			cls =LimeiAdActivityFu.class;
			break;
		case 12:
			cls =YeguoAdActivity.class;
			break;
		case 13:
			cls =MyOfferActivity.class;
			break;
		case 14:
			cls =MijifenAdActivity.class;
			break;
		case 15:
			cls =ZhixunAdActivity.class;
			break;
		case 16:
			cls =DatouniaoAdActivity.class;
			break;
		case 17:
			cls =YiJiFenAdActivityFu.class;
			break;
		case 18:
			cls =XiaoMaiAdActivity.class;
			break;
		case 19:
			cls =DianJinAdActivity.class;
			break;
		case 20:
			cls =XingYunAdActivity.class;
			break;
		case 21:
			cls =ZhimengAdActivity.class;
			break;
		case 22:
			cls =TianmaAdActivityFu.class;
			break;
		case 23:
			cls =YingyanAdActivity.class;
			break;
		case 24:
			cls =BeiduoAdActivity.class;
			break;
		case 25:
			cls =DuomentAdActivity.class;
			break;
		}
		// cls stays null for 6, zero, negatives and anything above 25, so a caller that builds an
		// Intent from it has to test for null first.
		return cls;
	}
	/**
	 * Uses the same codes as getAdActivityClass, so a label and its screen stay paired. Each label
	 * is a two-character prefix followed by the shared suffix 金矿; for example, 24 gives 小贝金矿.
	 */
	public static String getAdPlatformName(int platform){
		String name = "";
		switch (platform) {
		case 1:
			name = "小乐金矿";
			break;
		case 2:
			name = "小米金矿";
			break;
		case 3:
			name = "小迪金矿";
			break;
		case 4:
			name = "小搜金矿";
			break;
		case 5:
			name = "小高金矿";
			break;
		case 7:
			name = "小新金矿";
			break;
		case 8:
			name = "小触金矿";
			break;
		case 9:
			name = "小安金矿";
			break;
		case 10:
			name = "小万金矿";
			break;
		case 11:
			name = "小美金矿";
			break;
		case 12:
			name = "小果金矿";
			break;
		case 13:
			name = "小动金矿";
			break;
		case 14:
			name = "小芬金矿";
			break;
		case 15:
			name = "小迅金矿";
			break;
		case 16:
			name = "小鸟金矿";
			break;
		case 17:
			name = "小易金矿";
			break;
		case 18:
			name = "小麦金矿";
			break;
		case 19:
			name = "小金金矿";
			break;
		case 20:
			name = "小云金矿";
			break;
		case 21:
			name = "小智金矿";
			break;
		case 22:
			name = "小马金矿";
			break;
		case 23:
			name = "小鹰金矿";
			break;
		case 24:
			name = "小贝金矿";
			break;
		case 25:
			name = "小多金矿";
			break;
		}
		// An unmatched code returns the initial empty string rather than null, so the result can
		// be shown or concatenated without a null check, and a blank result means the code was not
		// recognised.
		return name;
	}
}
