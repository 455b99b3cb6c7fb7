/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package kr.co.zenvenix.vguard2;

public class EssentialPermissionException extends Exception
{
	public EssentialPermissionException(String message)
	{
		super(message);
	}
}
