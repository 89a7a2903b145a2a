/*
 * Collects bookable Cinema entries: addItem filters on booking status and keeps its own count.
 * deepCopy clones the whole feed through Java serialization. setCinemaCount overwrites the count
 * without touching the list.
 */
package com.dorrimex.xml.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Vector;

public class CinemaFeed extends Feed
{
   private int cinemaCount;
   private List cinemaList;

   public CinemaFeed()
   {
      cinemaCount = 0;
      cinemaList = new Vector(0);
   }

   /**
    * Returns the number kept so far. A cinema whose booking is null or anything other than "open"
    * is ignored and leaves the count unchanged; for example, adding open, closed, open returns 1,
    * 1, 2. A null item throws.
    */
   public int addItem(Cinema item)
   {
      // 只保留可预订的影院
      if("open".equals(item.booking)){
    	  cinemaList.add(item);
          cinemaCount++;
      }
      
          
      return cinemaCount;
   }

   /**
    * Writes this feed to an in-memory byte stream and reads it back, giving an independent copy of
    * the list and of each Cinema. Every object reachable from the feed must be Serializable, or
    * writeObject throws NotSerializableException.
    */
   public Object deepCopy() throws IOException, ClassNotFoundException
   {
      ByteArrayOutputStream bao = new ByteArrayOutputStream();// 先将该对象序列化到内存中
      ObjectOutputStream out = new ObjectOutputStream(bao);
      out.writeObject(this);

      ByteArrayInputStream bis = new ByteArrayInputStream(bao.toByteArray());

      ObjectInputStream in = new ObjectInputStream(bis);

      Object copy = in.readObject();
      return copy;
   }

   /**
    * The index refers to the filtered list; an index out of range throws from Vector.get.
    */
   public Cinema getCinema(int index)
   {
      return (Cinema) cinemaList.get(index);
   }

   public int getCinemaCount()
   {
      return cinemaCount;
   }

   /**
    * Returns the live list, so changes made through it bypass cinemaCount.
    */
   public List getCinemaList()
   {
      return cinemaList;
   }

   public void setCinemaCount(int count)
   {
      cinemaCount = count;
   }
}
