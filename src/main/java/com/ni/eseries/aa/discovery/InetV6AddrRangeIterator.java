/*
 * Walks an inclusive range of IPv6 addresses written in full eight-group hex form and yields one
 * InetAddress per step. The nested BitAddr holds an address as eight ints, one per 16-bit group,
 * and supplies the increment, ordering and text form that the iterator relies on. The iterator
 * keeps a mutable current position: next advances it, and count walks it to the end and then
 * rewinds it to start.
 */
package com.ni.eseries.aa.discovery;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * @brief Iterator class that retrieves all IPv6 addresses from a start/end IP address range.
 *
 */
public class InetV6AddrRangeIterator extends InetAddrRangeIterator
{
   private final BitAddr start;
   private final BitAddr end;
   /**
    * Starts as a copy of start, so incrementing it never changes start, which count needs in order
    * to rewind.
    */
   private BitAddr current;

   /**
    * Constructor
    * @param _start start of range (example '0:0:0:0:0:ffff:c0a8:7a07').
    * @param _end end of range (example '0:0:0:0:0:ffff:c0a8:7a07').
    */
   public InetV6AddrRangeIterator(String _start, String _end)
   {
      this.start = new BitAddr(_start);
      this.end = new BitAddr(_end);
      this.current = new BitAddr(start);
   }

   @Override
   public int count()
   {
      int ret = 0;
      while(this.hasNext())
      {
         ret++;
         this.next();
      }

      // Counting uses up the iteration, so current is reset here and a later next again begins at
      // start.
      current = new BitAddr(start);
      return ret;
   }

   @Override
   public boolean hasNext()
   {
      // compareTo returns -1, 0 or 1, so "< 1" means current is at or before end, which makes the
      // end address part of the range.
      boolean ret = current.compareTo(end) < 1 ? true : false;
      return ret;
   }

   @Override
   public InetAddress next()
   {
      // The text is taken before incrementing, so the first call yields start itself; an address
      // that cannot be parsed yields null instead of an exception.
      String x = current.toString();
      current.increment();
      InetAddress ret;
      try
      {
         ret = InetAddress.getByName(x);
      } catch (UnknownHostException e)
      {
         ret = null;
      }
      return ret;
   }

   @Override
   public void remove()
   {}

   public static class BitAddr implements Comparable<BitAddr>
   {
      private static final int supportBytes = 8;
      /**
       * 65535, the largest value one 16-bit group can hold.
       */
      private static int hibyte = Integer.parseInt("ffff", 16);

      private int[] addr;

      public BitAddr(BitAddr addr)
      {
         this.addr = Arrays.copyOf(addr.addr, addr.addr.length);
      }

      public BitAddr(String addrString)
      {
         // Exactly eight groups are required, so the compressed "::" form is refused: "::1" splits
         // into three parts and throws.
         String[] addrParts = addrString.split("\\:");
         int len = addrParts.length;
         if (len != supportBytes)
         {
            throw new IllegalStateException("Address must be " + supportBytes + " bytes");
         } else
         {
            this.addr = new int[addrParts.length];
            for (int i = 0; i < addr.length; i++)
            {
               addr[i] = Integer.parseInt(addrParts[i], 16);
            }
         }
      }

      public void increment()
      {
         // Works from the least significant group leftward: a group below 65535 is raised by one
         // and the loop stops, while a full group is reset and the carry moves one group to the
         // left.
         for (int i = addr.length - 1; i >= 0; i--)
         {
            if (addr[i] < hibyte)
            {
               addr[i]++;
               break;
            } else if (i == addr.length - 1)
            {
               addr[i] = 1;
            } else
            {
               addr[i] = 0;
            }
         }
      }

      public int compareTo(BitAddr o)
      {
         if (this.addr.length != o.addr.length)
            throw new IllegalStateException("Must compare same byte length");

         int ret = 0;
         // Groups are compared starting from the most significant one, and the first group that
         // differs decides the order.
         for (int i = 0; i < addr.length; i++)
         {
            if (this.addr[i] < o.addr[i])
            {
               ret = -1;
            } else if (this.addr[i] > o.addr[i])
            {
               ret = 1;
            }

            if (ret != 0)
            {
               break;
            }
         }
         return ret;
      }

      @Override
      public int hashCode()
      {
         final int prime = 31;
         int result = 1;
         result = prime * result + Arrays.hashCode(addr);
         return result;
      }

      @Override
      public boolean equals(Object obj)
      {
         if (this == obj)
            return true;
         if (obj == null)
            return false;
         if (getClass() != obj.getClass())
            return false;
         BitAddr other = (BitAddr) obj;
         if (!Arrays.equals(addr, other.addr))
            return false;
         return true;
      }

      public String toString()
      {
         StringBuilder buf = new StringBuilder();
         for (int i = 0; i < addr.length; i++)
         {
            if (i != 0)
            {
               buf.append(":");
            }
            // Groups are printed in hex without leading zeros, which InetAddress.getByName accepts
            // as an IPv6 literal.
            buf.append(Integer.toHexString(addr[i]));
         }
         return buf.toString();
      }
   }
}
