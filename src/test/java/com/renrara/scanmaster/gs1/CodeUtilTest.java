package com.renrara.scanmaster.gs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CodeUtilTest {

	@Test
	public void checkDigitOfTwelveDigits() {
		assertEquals("1", CodeUtil.getCheckByBarcode("400638133393"));
		// a weighted sum that is a multiple of 10 gives 0, not 10
		assertEquals("0", CodeUtil.getCheckByBarcode("000000000000"));
		assertEquals("12345", CodeUtil.getCheckByBarcode("12345"));
	}

	@Test
	public void nonDigitCodeHasNoCheckDigit() {
		assertNull(CodeUtil.getCheckByBarcode("69209271817x"));
		// with no check digit the GLN falls back to the code as given
		assertEquals("6x20927181", CodeUtil.getGlnByBarcode("6x20927181"));
	}

	@Test
	public void glnFromProductBarcode() {
		assertEquals("6920927000003", CodeUtil.getGlnByBarcode("06920927100017"));
		assertEquals("0012345000003", CodeUtil.getGlnByBarcode("12345678905"));
		// zeros the prefix begins with stay in it
		assertEquals("0001234000002", CodeUtil.getGlnByBarcode("001234567890"));
		// a 13-digit code is a GLN already, a short one is left alone
		assertEquals("6920927181757", CodeUtil.getGlnByBarcode("6920927181757"));
		assertEquals("0001234", CodeUtil.getGlnByBarcode("0001234"));
	}

	@Test
	public void companyCodeIsTheFirstSevenOfThirteenDigits() {
		assertEquals("6920927", CodeUtil.getCorpCodeByBarcode("06920927100017"));
		assertEquals("0012345", CodeUtil.getCorpCodeByBarcode("012345678905"));
		assertEquals("0012345", CodeUtil.getCorpCodeByBarcode("12345678905"));
		assertEquals("1234567", CodeUtil.getCorpCodeByBarcode("1234567"));
	}

	@Test
	public void leadingZerosAndNulls() {
		assertEquals("12345", CodeUtil.getRidOfPreZero("0012345"));
		assertEquals("12345", CodeUtil.getRidOfPreZero("012345"));
		// at most two zeros go
		assertEquals("01234", CodeUtil.getRidOfPreZero("0001234"));
		assertEquals("05", CodeUtil.getRidOfPreZero("05"));
		assertEquals("", CodeUtil.getRidOfNull("NULL"));
		assertEquals("", CodeUtil.getRidOfNull(null));
	}
}
