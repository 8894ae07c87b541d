package com.lf.api.utils;

import android.util.Base64;

import com.lf.api.controller.usb.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class ByteArrayHelper
{
    public static final short UINT16_SIZE = 2;
    public static final short UINT24_SIZE = 3;
    public static final short UINT32_SIZE = 4;
    public static final short UINT8_SIZE = 1;

    /**
     * Boolean value of a bit
     * @param position - Position of a bit starting from 0 as LSB to 7 as MSB
     * @param value - value of the data containing the bit
     */
    public static boolean isBitSet(int value, int position)
    {
        return (value & (1 << position)) != 0;
    }

    /**
     * Boolean value of a bit
     * @param position - Position of a bit starting from 0 as LSB to 7 as MSB
     * @param value - value of the data containing the bit
     */
    public static boolean isBitSet(short value, short position)
    {
        return (value & (1 << position)) != 0;
    }

    /**
     * Sets the bit at position.
     * @param position - Position of a bit starting from 0 as LSB to 7 as MSB
     * @param bit - The bit to set
     * @param value - The value
     */
    public static int setBit(int value, boolean bit, int position)
    {

        if (bit) {
        return value |= (1 << position);
        } else {
        return  value &= ~(1 << position);
        }

    }

    /**
     * Sets a bit to zero or one and return value
     * @param position - Position of a bit starting from 0 as LSB to 7 as MSB
     * @param value - The value
     * @param bit - Whether the bit is set (true) or cleared (false)
     */
    public static byte bitValue(byte value, boolean bit, int position)
    {

        if (bit) {
            return  (byte) (value |= (1 << position));
        } else {
            return  (byte) (value &= ~(1 << position));
        }

    }


    public static byte getChecksum(byte[] ba)
    {
        byte result = 0;
        for (byte aBa : ba) {
            result += aBa;
        }
        return result;
    }


    public static byte[][] splitDataByMTU(byte[] bytesToWrite, int mtu) {
        byte[][] byteChunks;
        int start = 0;
        int end;

        byteChunks = new byte[(bytesToWrite.length + mtu - 1) / mtu][];
        end = 0;
        for (int i = 0; (end+mtu) <= bytesToWrite.length; i++){
            byteChunks[i] = Arrays.copyOfRange(bytesToWrite, start, end+mtu);
            start = start + mtu;
            end = end + mtu;
        }

        // Check for trailing bytes which don't make up full MTU, if so add them as last element
        if (end < bytesToWrite.length) {
            int i = byteChunks.length - 1;
            byteChunks[i] = Arrays.copyOfRange(bytesToWrite, end, bytesToWrite.length);
        }

        return byteChunks;
    }



    public static int parseUint24ToInt(ByteBuffer bb) {

        // Handles cases where a uint24_t is returned by the device

        if (bb.array().length == 3) {
            int value = 0;
            value = (bb.array()[2] & 0xff) << 16;
            value |= (bb.array()[1] & 0xff) << 8;
            value |= (bb.array()[0] & 0xff);
            return value;
        } else
            //return -1 in the event the ByteBuffer is not 3 bytes.
            return -1;
    }



    public static ByteBuffer extractValueFromBytes(byte[] array, int startPos, int len)
    {
        ByteBuffer bb = ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = startPos; i < (startPos+len); i++) {
            bb.put((byte) (array[i] & 0xFF));
        }
        bb.flip();
        return bb;
    }

    public static ByteBuffer extractValueFromBytes(byte[] array, int startPos, int len, boolean littleEndian){
        ByteOrder byteOrder;
        if (littleEndian) {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        } else {
            byteOrder = ByteOrder.BIG_ENDIAN;
        }
        ByteBuffer bb = ByteBuffer.allocate(len).order(byteOrder);
        for (int i = startPos; i < (startPos+len); i++) {
            bb.put(array[i]);
        }
        bb.flip();
        return bb;
    }

    /**
     * Prints a hexidecimal byte array based on a specific length of data.
     * example:
     *   byte myBytes[30] = {someBytes};
     *   arrayToReadableString(20, myBytes); //Print first 20 bytes of myBytes
     *
     * @param length- Number of bytes in the data to print
     * @param data - Data bytes to print
     */
    public static String arrayToReadableString(int length,
                                               byte data[])
    {
        String theDataToWrite = "";

        for (int i = 0; i < length; i++) {
            String str;

            str = Integer.toHexString(data[i] & 0xff);
            str = str.toUpperCase();

            //Format the string with a 0 prefix such that each element is 2 characters in length
            if ((data[i] >= 0) && (data[i] < 0x10))
                str = "0" + str;


            theDataToWrite += str + " ";

        }

        return theDataToWrite;
    }

    /**
     * Prints a hexidecimal byte array
     */
    public static String arrayToReadableString(byte data[])
    {

        if (data == null)
            return "byte null";

        String theDataToWrite = "";

        for (int i = 0; i < data.length; i++) {
            String str;

            str = Integer.toHexString(data[i] & 0xff);
            str = str.toUpperCase();

            //Format the string with a 0 prefix such that each element is 2 characters in length
            if ((data[i] >= 0) && (data[i] < 0x10))
                str = "0" + str;


            theDataToWrite += str + " ";

        }

        return theDataToWrite;
    }




    /////////////////////////////////////////////////////////////


    /**
     * Encodes a string into an array of integer values of its UTF-8 bytes. This was
     * originally made for outputting a string to the uart, so it appends a
     * null character to the end of the array as well.
     *
     * @param input
     *            - The string to be converted
     * @param index
     *            - The index in the int array at which writing starts.
     * @return int[length] - Integer values of each character + a null char at the end
     */
    public static int[] putString(String input, int index) {
        int i = index;
        int[] tmp;
        char[] chars;

        // length of string plus one for the null termination.
        int len = input.length() + 1;

        // Put it in a java character buffer
        chars = input.toCharArray();
        CharBuffer charBuf = CharBuffer.allocate(len);
        charBuf.put(chars);
        charBuf.put('\000');

        // Convert to bytes
        Charset asciiChrSet = Charset.forName("UTF-8");

        if (asciiChrSet.canEncode())
            LogWriter.getInstance(null).addToLog("Can encode");
        else
            LogWriter.getInstance(null).addToLog("Can NOT encode");
        charBuf.rewind();
        ByteBuffer byteBuffer = asciiChrSet.encode(charBuf);
        byteBuffer.rewind();

        // Output to an integer array
        tmp = new int[byteBuffer.remaining() + i];
        while (i < tmp.length) {
            tmp[i] = byteBuffer.get();
            i++;
        }

        return tmp;
    }

    /**
     * Opens a file, and if the directory doesn't exist, it creates it.
     *
     * @param fileLoc
     *            - File location including the file name
     * @return - {@link FileOutputStream}
     * @throws FileNotFoundException
     */
    public static FileOutputStream openOutputFile(File fileLoc)
            throws FileNotFoundException {
        String dirLoc = fileLoc.getParent();
        File f = (dirLoc != null) ? new File(dirLoc) : null;

        // Does the directory exist?
        if (f != null && !f.exists())
            f.mkdirs();
        return new FileOutputStream(fileLoc);

    }

    /**
     * Take an integer array and convert it to an equivalent byte array. This is
     * done for byte operations
     *
     * @param intArray
     *            - An integer array containing the bytes to convert.
     * @return - An array containing the same data, now in byte format.
     */
    public static byte[] intArrayToByteArray(int[] intArray) {
        int i = 0;
        byte[] outArray = new byte[intArray.length];
        while (i < intArray.length) {
            // Hack because java stores as signed.
            if (intArray[i] > 256)
                throw new RuntimeException(
                        "Value outside of support byte range.");
            else if (intArray[i] > 127)
                outArray[i] = (byte) (intArray[i] - 256);
            else
                outArray[i] = (byte) intArray[i];

            i++;
        }


        byte[]  temp = new byte[outArray.length-1];

        //Remove the added null char
       for (int z = 0; z < (outArray.length-1); z++)
           temp[z] = outArray[z];


       //Equivalent string; computed but not returned
       String result = new String(temp, Charset.forName("UTF-8") ).replace('\u0000', ' ');

        return outArray;
    }

    /**
     * Encodes strings of bytes into a Base64String format.
     * @param data the data you want encoded.
     * @return A Base64 Encoded String.
     */
    public static String encodeBase64String (String data) {
        String rtrn;

        try {
            rtrn = Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            rtrn = Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        }

        return rtrn;
    }
    public static String decodeBase64String (String data) {
        String rtrn;

        try {
            rtrn = new String(Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            rtrn = new String(Base64.decode(data.getBytes(), Base64.DEFAULT));
        }

        return rtrn;
    }



}
