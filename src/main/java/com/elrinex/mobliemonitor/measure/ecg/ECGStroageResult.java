/*
 * Holds one ECG analysis result and converts it to and from a raw byte block, an ECGResult and a
 * flat int array. Parsing picks between two byte layouts from the length of the bytes left after
 * the offset. Exactly 40 bytes selects the short layout. Any other length selects the extended
 * layout, which adds axis, RR, twelve ST values and QRS width and is read with the opposite
 * byte-order flag. getByte writes back whichever layout _block_size records, so a byte-parsed
 * object round-trips at its input size. The ECGResult and int-array constructors set size 40.
 */
package com.elrinex.mobliemonitor.measure.ecg;

public class ECGStroageResult {
	/**
	 * Byte-order flag passed to Utils: the short layout uses it as is, the extended layout uses
	 * its negation.
	 */
	public static final boolean _LE = false;
	public short _Rhythm;// 心律有无
	public short _Rhythm2;// 心律异常
	public short _Classify2;// 心律类型
	public short _Waveform;// 波形特征
	public int _Peak;// 主峰位置
	/**
	 * Twelve 2-byte entries that open both byte layouts, filling bytes 0 to 23.
	 */
	public short _ST[] = new short[12];
	public short _ST_VALUE[] = new short[12];
	public short _hr;
	public short _RR;
	public short _QRS_Width;

	public short _Axis;
	public short _beat_type;// 心搏类型
	public BeatResult _beat_result;

	/* 40 selects the short layout; any other size uses the extended layout */
	private short _block_size = 40;
	@SuppressWarnings("unused") public ECGStroageResult() {
	}

	public ECGStroageResult(byte[] original, int offset) {
		// The layout is chosen from the bytes left after offset.
		_block_size = (short) (original.length - offset);
		if (_block_size == 40) {
			int cursor = 0;
			for (int i = 0; i < 12; i++) {
				_ST[i] = Utils.bytes2short(original, offset + cursor, _LE);
				cursor += 2;
			}
			_Rhythm = Utils.bytes2short(original, offset + cursor, _LE);
			cursor += 2;
			_Classify2 = Utils.bytes2short(original, offset + cursor, _LE);
			cursor += 2;
			_Waveform = Utils.bytes2short(original, offset + cursor, _LE);
			cursor += 2;
			// Peak is the only 4-byte field, starting at byte 30 in this layout.
			_Peak = Utils.bytes2int(original, offset + cursor, _LE);
			cursor += 4;
			_hr = Utils.bytes2short(original, offset + cursor, _LE);
			cursor += 2;
			_beat_type = Utils.bytes2short(original, offset + cursor, _LE);
			cursor += 2;
			_Rhythm2 = Utils.bytes2short(original, offset + cursor, _LE);
		} else {
			int cursor = 0;
			for (int i = 0; i < 12; i++) {
				_ST[i] = Utils.bytes2short(original, offset + cursor, !_LE);
				cursor += 2;
			}
			_Rhythm = Utils.bytes2short(original, offset + cursor, !_LE);
			cursor += 2;
			_Axis = Utils.bytes2short(original, offset + cursor, !_LE);
			cursor += 2;
			_Waveform = Utils.bytes2short(original, offset + cursor, !_LE);
			cursor += 2;
			_Rhythm2 = Utils.bytes2short(original, offset + cursor, !_LE);
			cursor += 2;
			_beat_type = Utils.bytes2short(original, offset + cursor, !_LE);
			cursor += 2;
			_Classify2 = Utils.bytes2short(original, offset + cursor, !_LE);
			cursor += 2;
			// In the extended layout the peak starts at byte 36, after six shorts.
			_Peak = Utils.bytes2int(original, offset + cursor, !_LE);
			cursor += 4;
			_hr = Utils.bytes2short(original, offset + cursor, !_LE);
			cursor += 2;
			_RR = Utils.bytes2short(original, offset + cursor, !_LE);
			cursor += 2;
			for (int i = 0; i < 12; i++) {
				_ST_VALUE[i] = Utils.bytes2short(original, offset + cursor,
						!_LE);
				cursor += 2;
			}
			// QRS_Width ends at byte 70, so bytes beyond 70 are ignored here and left zero by
			// getByte.
			_QRS_Width = Utils.bytes2short(original, offset + cursor, !_LE);
		}
	}

	public byte[] getByte() {
		// A default-constructed object keeps size 40 and so serialises the short layout with
		// zeroed fields.
		byte[] de = new byte[_block_size];
		if (_block_size == 40) {
			int cursor = 0;
			for (int i = 0; i < 12; i++) {
				Utils.short2bytes(_ST[i], de, cursor, _LE);
				cursor += 2;
			}
			Utils.short2bytes(_Rhythm, de, cursor, _LE);
			cursor += 2;
			Utils.short2bytes(_Classify2, de, cursor, _LE);
			cursor += 2;
			Utils.short2bytes(_Waveform, de, cursor, _LE);
			cursor += 2;
			Utils.int2bytes(_Peak, de, cursor, _LE);
			cursor += 4;
			Utils.short2bytes(_hr, de, cursor, _LE);
			cursor += 2;
			Utils.short2bytes(_beat_type, de, cursor, _LE);
			cursor += 2;
			Utils.short2bytes(_Rhythm2, de, cursor, _LE);
			return de;
		} else {
			int cursor = 0;
			for (int i = 0; i < 12; i++) {
				Utils.short2bytes(_ST[i], de, cursor, !_LE);
				cursor += 2;
			}
			Utils.short2bytes(_Rhythm, de, cursor, !_LE);
			cursor += 2;
			Utils.short2bytes(_Axis, de, cursor, !_LE);
			cursor += 2;
			Utils.short2bytes(_Waveform, de, cursor, !_LE);
			cursor += 2;
			Utils.short2bytes(_Rhythm2, de, cursor, !_LE);
			cursor += 2;
			Utils.short2bytes(_beat_type, de, cursor, !_LE);
			cursor += 2;
			Utils.short2bytes(_Classify2, de, cursor, !_LE);
			cursor += 2;
			Utils.int2bytes(_Peak, de, cursor, !_LE);
			cursor += 4;
			Utils.short2bytes(_hr, de, cursor, !_LE);
			cursor += 2;
			Utils.short2bytes(_RR, de, cursor, !_LE);
			cursor += 2;
			for (int i = 0; i < 12; i++) {
				Utils.short2bytes(_ST_VALUE[i], de, cursor, !_LE);
				cursor += 2;
			}
			Utils.short2bytes(_QRS_Width, de, cursor, !_LE);
			return de;
		}
	}

	public short getBlockSize() {
		return _block_size;
	}

	public ECGStroageResult(ECGResult data) {
		if (data != null) {
			// Each value is narrowed to short, so values outside the short range wrap.
			_Rhythm = (short) data._diagnose._Rhythm;
			_Classify2 = (short) data._diagnose._Classify2;
			_Waveform = (short) data._diagnose._Waveform;
			_Peak = (int) (data._beat.Main_Peak - 61L);
			_Rhythm2 = (short) data._diagnose._Rhythm2;
			_hr = data._beat.MeanHR;
			_beat_type = (short) data._diagnose._Classify;
            // ST is copied only when the source has exactly 12 entries; otherwise _ST stays all
            // zero.
            if (data._diagnose._ST != null && data._diagnose._ST.length == 12) {
                for (int i = 0; i < _ST.length; i++) {
                    _ST[i] = (short) data._diagnose._ST[i];
                }
            }
			// Kept by reference only; neither getByte nor generateResult writes it out.
			_beat_result = data._beat;
			_block_size = 40;
		}
	}

	/**
	 * Reads seven consecutive ints in the same order generateResult writes them, so the two
	 * round-trip. That order differs from the byte layouts.
	 */
	public ECGStroageResult(int[] data, int offset) {
		if (data != null) {
			_Rhythm = (short) data[offset + 0];
			_Classify2 = (short) data[offset + 1];
			_Waveform = (short) data[offset + 2];
			_Rhythm2 = (short) data[offset + 3];
			_Peak = data[offset + 4];
			_hr = (short) data[offset + 5];
			_beat_type = (short) data[offset + 6];
			_block_size = 40;
		}
	}

	/**
	 * Needs at least offset + 7 slots. Peak is written unchanged, and every other field is a short
	 * widened to int.
	 */
	public void generateResult(int[] data, int offset) {
		data[offset + 0] = _Rhythm;
		data[offset + 1] = _Classify2;
		data[offset + 2] = _Waveform;
		data[offset + 3] = _Rhythm2;
		data[offset + 4] = _Peak;
		data[offset + 5] = _hr;
		data[offset + 6] = _beat_type;
	}
}
