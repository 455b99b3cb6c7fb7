/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package kr.co.zenvenix.vguard2;

public class IntegrityCheckException extends Exception
{
	public IntegrityCheckException(String message)
	{
		super(message);
	}
}
