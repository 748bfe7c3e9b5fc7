/*
 * Keeps one user's balance in a per-user properties file: the user id and balance are
 * JSON-encoded, encrypted with a key held in the same file, and stored under encoded property
 * names. loadProperties must run first, because properties stays null until it does. getBalance,
 * saveBalance and addBalance synchronize on the singleton, and addBalance chains read, add and
 * save.
 */
package com.draletia.storage;

import android.content.Context;

import com.draletia.cache.DownloadTaskManager;
import com.draletia.sdk.codec.ByteCodec;
import com.draletia.api.core.PushManager;
import com.draletia.util.CryptoUtil;
import com.draletia.util.HashUtil;
import com.draletia.util.SdkInitializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceStore {
	private static final String keyName = ByteCodec.encode("key".getBytes());
	private static final String valueName = ByteCodec.encode("value".getBytes());
	private static BalanceStore instance = null;
	private Properties properties;
	private final String lock = "LOCK";
	
	private BalanceStore()
	{
		
	}
	
	public synchronized static BalanceStore getInstance()
	{
		if ( instance == null)
		{
			instance = new BalanceStore();
		}
		
		return instance;
	}
	
	/**
	 * Prefixes 8 random characters before encoding, so the stored string changes on every rewrap
	 * while getCipherKey still strips back to the same key.
	 */
	private String encodeKey(String key)
	{
		return ByteCodec.encode((CryptoUtil.randomString(8)+key).getBytes());
	}
	
	/**
	 * Returns null when encryption fails; a JSONException is only logged.
	 */
	private byte[] buildPayload(int userid,long amount)
	{
		JSONObject value = new JSONObject();
		try {
			value.put("id", userid);
			value.put("balance", amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String strValue = value.toString();
		byte[] retValue = null;
		try {
			retValue = CryptoUtil.encrypt(strValue.getBytes(),getCipherKey());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return retValue;
	}
	
	/**
	 * Overwrites the whole file with the current properties; returns false on any I/O failure.
	 */
	private boolean saveProperties(Context context)
	{
		boolean ret = false;
		File file = new File(getFilePath(context));
		if ( !file.exists() )
		{
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream output = new FileOutputStream(file);
			properties.store(output, null);
			output.close();
			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	/**
	 * Drops the 8-character prefix that encodeKey adds; for example, a decoded "abcdefghK9" gives
	 * the key "K9", and a decoded value of 8 characters or fewer gives an empty key.
	 */
	private byte[] getCipherKey()
	{
		String key = new String(ByteCodec.decode(properties.getProperty(keyName,"")));
		if ( key.length() > 8)
		{
			key = key.substring(8);
		}
		else
		{
			key = "";
		}
		
		return  key.getBytes();
	}
	
	/**
	 * Naming the file after the hash of the current user id gives each user id its own file.
	 */
	private String getFilePath(Context context)
	{
		return SdkInitializer.getStorageDir(context)+
				HashUtil.hash(String.valueOf(PushManager.getInstance().getUserId(context)).getBytes())
				+".properties";
	}
	
	/**
	 * Returns 0 when decryption or parsing throws or when the stored id is not the current user's;
	 * on a mismatch the file is reset to a new random key alone, which drops the stored balance.
	 */
	public synchronized long getBalance(Context context)
	{
		long retValue = 0;
		byte[] value = ByteCodec.decode(properties.getProperty(valueName,""));
		byte[] cipher = getCipherKey();
		
		try {
			String json = new String(CryptoUtil.decrypt(value,cipher));
			JSONObject config = new JSONObject(json);
			int id = config.optInt("id", 0);
			if ( id == PushManager.getInstance().getUserId(context))
			{
				retValue = config.optLong("balance", 0);
			}
			else
			{
				//若保存的id与当前用户的id不匹配，重新设置一个随机的key
				String key = encodeKey(CryptoUtil.randomKey());
				properties.clear();
				properties.setProperty(keyName,key);
				saveProperties(context);
			}
			
		} catch (Exception e1) {
		}
		
		return retValue;
	}
	
	public synchronized boolean saveBalance(Context context,long value)
	{
		boolean ret = false;
		
		try {
			byte[] data = buildPayload(PushManager.getInstance().getUserId(context),value);
			// A null payload means encryption failed, so the file is recreated with a fresh key
			// and the payload is built once more.
			if ( data == null)
			{
				File file = new File(getFilePath(context));
				file.delete();
				loadProperties(context);
				data = buildPayload(PushManager.getInstance().getUserId(context),value);
			}
			if ( data != null)
			{
				properties.setProperty(valueName, ByteCodec.encode(data));
			}
			
			boolean isSaved = saveProperties(context);
			if ( isSaved)
			{
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public Properties getProperties()
	{
		return properties;
	}
	
	public void loadProperties(Context context)
	{
		File file = new File(getFilePath(context));
		properties = new Properties();
		//文件不存在时，保存初始的属性
		if ( !file.exists() )
		{
			try {
				file.createNewFile();
				FileInputStream in = new FileInputStream(file);
				properties.load(in);
				properties.setProperty(keyName,encodeKey(CryptoUtil.randomKey()));
				saveProperties(context);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
		{
			try {
				FileInputStream in = new FileInputStream(file);
				properties.load(in);
				in.close();
				// Rewraps the existing key under a new random prefix, so the key itself survives a
				// reload.
				String key = encodeKey(new String(getCipherKey()));
				properties.setProperty(keyName,key);
				saveProperties(context);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public synchronized void addBalance(Context context,long value)
	{
		// Rejects negatives before reading, so for example a stored 150 plus 50 saves 200, and the
		// 200 is dispatched even if saving failed.
		if ( value < 0 ) throw new IllegalArgumentException("奖励金额不能为负");
		long balance = getBalance(context);
		balance += value;
		saveBalance(context,balance);
		DownloadTaskManager.getInstance().dispatchProgress(balance);
	}
}
