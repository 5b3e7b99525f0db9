/*
 * Holds one process-wide JSON object and one SdkInitializeBean, reached through getInstance.
 * getInstance reads a nested holder class, so the single instance is built when that holder is
 * first loaded. The alias getters and setters all read and write the same two fields, so a value
 * set under one name is seen under every other.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.SdkInitializeBean;

import org.json.JSONObject;

public class ConfigManager {
   public JSONObject json;
   public SdkInitializeBean initBean;

   public ConfigManager() {
   }

   public static ConfigManager getInstance() {
      return ConfigManager.SingletonHolder.getInstance();
   }

   public JSONObject getJson() {
      return this.json;
   }

   public void setJson(JSONObject json) {
      this.json = json;
   }

   public SdkInitializeBean getInitBean() {
      // A default bean is created on first access, so this getter never returns null, unlike
      // getJson, which stays null until setJson or setCommonParams runs.
      if (this.initBean == null) {
         this.initBean = new SdkInitializeBean();
      }

      return this.initBean;
   }

   public void setInitBean(SdkInitializeBean initBean) {
      this.initBean = initBean;
   }

   /**
    * Common request params (built once by ApiHelper); same value as getJson.
    */
   public JSONObject getCommonParams() {
      return getJson();
   }

   public void setCommonParams(JSONObject json) {
      setJson(json);
   }

   public SdkInitializeBean getInitializeBean() {
      return getInitBean();
   }

   public SdkInitializeBean getSdkInitializeBean() {
      return getInitBean();
   }

   public void setSdkInitializeBean(SdkInitializeBean initBean) {
      setInitBean(initBean);
   }

   public ConfigManager(EmptyTag tag) {
      this();
   }

   private static class SingletonHolder {
      public static final ConfigManager instance = new ConfigManager((EmptyTag)null);

      public SingletonHolder() {
      }

      public static ConfigManager getInstance() {
         return ConfigManager.SingletonHolder.instance;
      }
   }
}
