/*
 * One stored analytics event. Gson serializes its public fields by name into the uploaded Items,
 * and id holds the table row id used for deletion.
 */
package com.dorsario.baselib.reporter;

import com.google.gson.JsonObject;

public class TSLReporterBean {

   /**
    * Filled only when the row is read back; getValues does not write it.
    */
   public int id;

   public double Longitude;

   public double Latitude;

   public String UserId;

   public String Event;

   public long CurrentTime;

   public String EventTag;

   public JsonObject Attribute;
}
