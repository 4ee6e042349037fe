/*
 * Console tool that reads one Base64 AES ciphertext line from standard input and prints its
 * plaintext. It builds its ciphers from the same algorithm name and key bytes as the encoder
 * nested in APreferences, so it reverses strings that encoder produced.
 */
package com.pelladex.common.utils;

import java.io.IOException;
import java.security.Key;
import java.util.Base64;
import java.util.Scanner;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class PasswordRevelation
{
	private final static String ALGO = "AES";
	private final static byte[] keyValue = {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'E', 'Y', '!'};
	private final Key key;
	private final Cipher encCipher, decCipher;

	/**
	 * Legge da console una password criptata e ne stampa il valore in chiaro.<br>
	 * 
	 * @param args
	 */
	public static void main(final String[] args) throws IOException
	{
		final PasswordRevelation m = new PasswordRevelation();
		System.out.println("Inserire la password da decriptare:");
		// Closing the Scanner also closes System.in.
		try (Scanner sc = new Scanner(System.in))
		{
			// Only the first line is read; empty input makes nextLine throw
			// NoSuchElementException.
			System.out.println(m.decrypt(sc.nextLine()));
		}
	}

	public PasswordRevelation()
	{
		key = generateKey();
		try
		{
			encCipher = Cipher.getInstance(ALGO);
			encCipher.init(Cipher.ENCRYPT_MODE, key);
			decCipher = Cipher.getInstance(ALGO);
			decCipher.init(Cipher.DECRYPT_MODE, key);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	public String encrypt(final String data)
	{
		if (null == data) return null;
		try
		{
			// Uses the platform default charset, as decrypt does.
			return Base64.getEncoder().encodeToString(encCipher.doFinal(data.getBytes()));
		}
		catch (IllegalBlockSizeException | BadPaddingException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public String decrypt(final String encryptedData)
	{
		if (null == encryptedData) return null;
		try
		{
			// Invalid Base64 raises an uncaught IllegalArgumentException; a mismatched key or
			// damaged input ends in a wrapped BadPaddingException.
			return new String(decCipher.doFinal(Base64.getDecoder().decode(encryptedData)));
		}
		catch (IllegalBlockSizeException | BadPaddingException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private Key generateKey()
	{
		return new SecretKeySpec(keyValue, ALGO);
	}
}
