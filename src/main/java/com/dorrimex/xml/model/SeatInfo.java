/*
 * One seat row: its id, the columns text and a boxed row number that starts null.
 */
package com.dorrimex.xml.model;

public class SeatInfo
{
   public String rowId = "";
   public String columns = "";
   public Integer rowNum;
}
