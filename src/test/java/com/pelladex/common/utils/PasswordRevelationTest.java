/*
 * Tests PasswordRevelation and its use as the encoder of APreferences. They cover the console
 * entry point, the encrypt/decrypt round trip with null handling, and whether preferences and a
 * standalone instance decrypt each other's output. TestPreferences, with an empty save, plays the
 * part of a caller's subclass.
 */
package com.pelladex.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PasswordRevelationTest
{
	/**
	 * Preferenze del chiamante, come le scrive chi usa la libreria.
	 */
	private static class TestPreferences extends APreferences
	{
		@Override
		public void save()
		{
		}
	}

	@Test
	void mainPrintsClearTextAfterPrompt() throws Exception
	{
		final String nl = System.lineSeparator();
		final String line = new PasswordRevelation().encrypt("segreto") + nl;
		// The standard streams are saved and restored in finally, so later tests keep the real
		// console even if main throws.
		final InputStream in = System.in;
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try
		{
			System.setIn(new ByteArrayInputStream(line.getBytes()));
			System.setOut(new PrintStream(buffer, true));
			PasswordRevelation.main(new String[0]);
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		assertEquals("Inserire la password da decriptare:" + nl + "segreto" + nl, buffer.toString());
	}

	@Test
	void encryptDecrypt()
	{
		final PasswordRevelation p = new PasswordRevelation();
		assertEquals("password lunga piu di sedici byte", p.decrypt(p.encrypt("password lunga piu di sedici byte")));
		assertNull(p.encrypt(null));
		assertNull(p.decrypt(null));
		// An input that encrypt did not produce makes decrypt throw a RuntimeException.
		assertThrows(RuntimeException.class, () -> p.decrypt("QUJD"));
	}

	@Test
	void preferencesShareTheKey()
	{
		final TestPreferences prefs = new TestPreferences();
		assertEquals("segreto", new PasswordRevelation().decrypt(prefs.encoder.encrypt("segreto")));
		assertEquals("segreto", prefs.encoder.decrypt(new PasswordRevelation().encrypt("segreto")));
		prefs.load();
		assertTrue(prefs.loaded);
		// load sets the loaded flag and setDirty clears it again.
		prefs.setDirty();
		assertFalse(prefs.loaded);
	}
}
