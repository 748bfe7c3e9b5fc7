/*
 * Checked exception that carries only a message and adds no fields or behaviour.
 */
package com.draletia.wajin.exception;

public class LoadRetryException extends Exception
{
	public LoadRetryException(String msg)
	{
		super(msg);
	}
}
