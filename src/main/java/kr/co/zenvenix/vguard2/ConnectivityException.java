/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package kr.co.zenvenix.vguard2;

public class ConnectivityException extends Exception
{
	public ConnectivityException(String message)
	{
		super(message);
	}
}
