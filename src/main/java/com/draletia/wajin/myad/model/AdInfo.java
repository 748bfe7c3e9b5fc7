/*
 * Mutable record for one offer. loadOffers fills it from JSON, and OfferAdapter, onItemClick and
 * startOfferService read it. state is used as an index into unlockMoney, and values outside that
 * range mean no step is due. adTime is a millisecond timestamp compared against a 24-hour window.
 */
package com.draletia.wajin.myad.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.net.URL;

public class AdInfo
{
	/**
	 * Compared with action to choose the special button label and style. These are mutable
	 * statics, not constants.
	 */
	public static int TYPE_STANDARD = 0;
	public static int TYPE_SPECIAL = 1;

	private String name;
	private String info;
	private String packageName;
	private String url;
	private String size;
	private long adId;

	private Drawable picDrawable;
	private String picUrl;
	private int action;
	private int sxTime;

	private int[] unlockMoney;
	private int state;
	private long adTime;

	/**
	 * Kept only to get Resources when building the picture drawable.
	 */
	private Context context;

	public AdInfo(Context context)
	{
		this.context = context;
	}

	public Drawable getPicDrawable()
	{
		return picDrawable;
	}

	public void setAction(int action)
	{
		this.action = action;
	}

	public void setAdId(long adId)
	{
		this.adId = adId;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setUnlockMoney(int[] unlockMoney)
	{
		this.unlockMoney = unlockMoney;
	}

	public long getAdId()
	{
		return adId;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public void setAdTime(long adTime)
	{
		this.adTime = adTime;
	}

	/**
	 * Fetches the image synchronously while storing the URL, so the calling thread blocks on the
	 * fetch. Any failure leaves picDrawable null.
	 */
	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
		try
		{
			URL picUrl1 = new URL("" + picUrl);
			picDrawable = new BitmapDrawable(context.getResources(),
					picUrl1.openConnection().getInputStream());
		} catch (Exception e)
		{
			e.printStackTrace();
			// A null drawable means the row is shown with no background picture.
			picDrawable = null;
		}
	}

	public int getAction()
	{
		return action;
	}

	public void setSxTime(int sxTime)
	{
		this.sxTime = sxTime;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public String getName()
	{
		return name;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public String getUrl()
	{
		return url;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public String getSize()
	{
		return size;
	}

	public String getInfo()
	{
		return info;
	}

	public int[] getUnlockMoney()
	{
		return this.unlockMoney;
	}

	public int getState()
	{
		return state;
	}

	public long getAdTime()
	{
		return adTime;
	}

	public int getSxTime()
	{
		return sxTime;
	}
}
