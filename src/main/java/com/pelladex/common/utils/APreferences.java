/*
 * Base for preference holders that keep a loaded flag and share an AES string encoder. load sets
 * the flag, setDirty clears it, and subclasses supply save. The nested encoder builds its encrypt
 * and decrypt ciphers once from a fixed key, then reuses them to turn strings into Base64
 * ciphertext and back.
 */
package com.pelladex.common.utils;

import java.security.Key;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import org.osgi.service.prefs.BackingStoreException;

public abstract class APreferences
{
	protected boolean loaded = false;
	protected final AESenc encoder = new AESenc();

	public void setDirty()
	{
		loaded = false;
	}


	public abstract void save() throws BackingStoreException;

	/**
	 * Overrides must call this, or loaded stays false.
	 */
	protected void load()
	{
		loaded = true;
	}

	protected static class AESenc
	{
		private final static String ALGO = "AES";
		/**
		 * Sixteen bytes give a 128-bit AES key; changing them leaves existing ciphertext
		 * undecryptable.
		 */
		private final static byte[] keyValue = {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'E', 'Y', '!'};
		private final Key key;
		private final Cipher encCipher, decCipher;

		/**
		 * Inizializzatore dell'algoritmo che andrà a codificare e decodificare il testo
		 */
		public AESenc()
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

		/**
		 * Funzione di codifica della stringa
		 * @param data Stringa in chiaro
		 * @return Stringa codificata
		 */
		public String encrypt(String data)
		{
			if (null == data) return null;
			try
			{
				// Bytes use the platform default charset, as in decrypt, so both ends need the
				// same one; doFinal resets the cipher for the next call.
				return Base64.getEncoder().encodeToString(encCipher.doFinal(data.getBytes()));
			}
			catch (IllegalBlockSizeException | BadPaddingException e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		/**
		 * Funzione di decodifica della stringa
		 * @param encryptedData Stringa codificata
		 * @return Stringa in chiaro
		 */
		public String decrypt(String encryptedData)
		{
			if (null == encryptedData) return null;
			try
			{
				// Invalid Base64 throws an uncaught IllegalArgumentException; a wrong key or
				// corrupt data gives a wrapped BadPaddingException.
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
}
