/*
 * Serializes ECG recordings into a binary layout. The layout is a fixed 100-byte header holding a
 * seven-byte ASCII marker, lead count, sampling value, start time in seconds and AD unit, followed
 * by sample blocks in which MathUtils turns each short into two bytes. The header goes out through
 * FileWriter on a FileChannel, while sample blocks can go to either a FileChannel or a
 * FileOutputStream.
 */
package com.elrinex.sdk.Protocol.Ecg.FileWriter;

import android.util.Log;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.ecg.EcgConfig;

import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class EcgFileWriter {

	public static boolean writeHeader(FileChannel channel, EcgConfig ecgConfig, long startTime)
	{
		if( channel == null )
			return false;
		// Any byte not set below stays zero, so the header is always 100 bytes whatever the config
		// holds.
		byte []buffer = new byte[100];
		buffer[0] = 'D';
		buffer[1] = 'F';
		buffer[2] = 'T';
		buffer[3] = 'H';
		buffer[4] = 'E';
		buffer[5] = 'C';
		buffer[6] = 'G';
		// lead count at 10, sampling at 12, start seconds at 16, AD unit at 20
		int index = 10;
		long tempByte = 0;
		tempByte = ecgConfig.getLeadCount();
		MathUtils.int2bytes((int) tempByte, buffer, index, true);
		index += 2;

		tempByte = ecgConfig.getSampling();
		MathUtils.int2bytes((int) tempByte, buffer, index, true);
		index += 4;

		// Milliseconds are truncated to whole seconds; for example, 1500 ms becomes 1.
		tempByte = startTime / 1000;
		
		MathUtils.int2bytes(((int) tempByte), buffer, index, true);
		index += 4;


		MathUtils.float2bytes((float) ecgConfig.getAdUnit(), buffer, index, true);
		return FileWriter.writeData(channel, buffer);
	}
	
	public static void writeData(FileChannel channel, short []data)
	{
		int len = data.length;
		byte []buffer = new byte[len * 2];
		for(int i=0;i<len;i++)
		{
			// Sample i lands at bytes 2i and 2i+1, so three samples fill six bytes.
			MathUtils.short2bytes(data[i], buffer, i*2,true);
		}
		FileWriter.writeData(channel, buffer);
	}
	
	public static void writeData(FileOutputStream channel, short []data)
	{
		int len = data.length;
		byte []buffer = new byte[len * 2];
		for(int i=0;i<len;i++)
		{
			MathUtils.short2bytes(data[i], buffer, i*2,true);
		}
		
		try {
			channel.write(buffer);
			channel.flush();
		} catch (Exception e) {
			Log.e("com.elrinex.trans", "write buffer");
		}
	}
}
