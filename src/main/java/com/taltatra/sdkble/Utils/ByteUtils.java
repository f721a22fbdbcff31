/*
 * Converts between big-endian four-byte arrays and ints, and removes the two-byte escape sequences
 * from frames read from the device. byteToInt right-aligns up to four bytes with byteToArray and
 * then combines them with bytesToInt. zhuanYi overwrites the array it is given before copying the
 * bytes it keeps into a shorter array.
 */
package com.taltatra.sdkble.Utils;

import android.util.Log;

public class ByteUtils {


    /**
     * bytes array to int
     */
    public static int bytesToInt(byte[] bytes){
        // Each byte is masked with 0xff so sign extension cannot set the high bits; for example
        // {0x00,0x00,0x01,0x2C} gives 300. Needs at least four bytes.
        return (bytes[0] & 0xff) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 |bytes[3] & 0xff;

    }

    /**
     * pads a short byte array to 4 bytes (leading zeros)
     */
    public static byte[]byteToArray(byte... targets){

        byte[] array = new byte[4];
        // Right-aligns targets, so two bytes land at indexes 2 and 3 and indexes 0 and 1 stay
        // zero. More than four bytes makes index negative, which throws.
        int index=array.length-targets.length;
        for(byte  target :targets){
            array[index++]=target;
        }
        return array;
    }

    /**
     * 将最多4个字节转为int，不足4个时高位补0
     */
    public static int byteToInt(byte... bytes){
        return bytesToInt(byteToArray(bytes));

    }






    public static byte[] zhuanYi(byte[]bytes){

        if (bytes==null||bytes.length==0){
            return  bytes;
        }

        // skip marks the second byte of each escape pair, and removed counts those pairs so the
        // output length is known before copying.
        boolean[] skip = new boolean[bytes.length];
        int removed=0;
        /**
         * 数据在传输过程中存在转义字符，对数据进行还原
         * 0x7e,0x7d=0x7f   0x7e,0x7c=0x7e
         */
        for (int i = 0; i < bytes.length-2; i++) {
            int first=i;
            int second=i+1;
            // Example: {0x7f,0x02,0x7e,0x7d,0x7f} matches at i=2, which sets bytes[2] to 0x7f and
            // skip[3], giving {0x7f,0x02,0x7f,0x7f}.
            if (bytes[first]==0x7e&&bytes[second]==0x7d)
            {
                removed+=1;
                bytes[i]=0x7f;
                skip[second]=true;
            }
            if (bytes[first]==0x7e&&bytes[second]==0x7c)
            {
                removed+=1;
                bytes[i]=0x7e;
                skip[second]=true;
            }
        }
        byte[] b = new byte[bytes.length - removed];
        // Index 0 is copied directly because skip is only ever set from index 1 onward.
        b[0]=bytes[0];
        int chage=1;
        for (int i = 1; i < bytes.length ; i++) {

            if(!skip[i]){
                b[chage]=bytes[i];
                chage+=1;
            }
        }
        StringBuilder stringBuilder=new StringBuilder(bytes.length);
        for (byte byteChar : bytes)
            stringBuilder.append(String.format("", byteChar));
        Log.d("TIWEN",""+stringBuilder.toString());


        StringBuilder stringBuilder2=new StringBuilder(b.length);
        for (byte byteChar : b)
            stringBuilder2.append(String.format("", byteChar));
        Log.d("TIWEN",""+stringBuilder2.toString());

        return b;
    }

    /**
     * Big-endian and the inverse of bytesToInt: 300 becomes {0x00,0x00,0x01,0x2C}.
     */
    public static byte[] intToBytes(int value)
    {
        // 高位在前的4个字节
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }
}
