/*
 * Request metadata filled once in the constructor from the application singleton and its session
 * config: app agent, visitor token, IDFA, user name, version and a device label. Nothing in this
 * class sets Geo.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.UserSession;

public class BatchMetadata {

  public String VisitorToken;

  public String Version;
  
  public String IDFA;

  public String AppAgent;

  public String UserName;

  public String Device;
  public String Geo;
  
  public BatchMetadata() {
      BaseElvozoApplication app = BaseElvozoApplication.getInstance2();
      UserSession serverConfig = app.getServerConfig();
      
      AppAgent = serverConfig.getAppAgent();
      VisitorToken = serverConfig.getVisitorToken();
      Version = "1";
      IDFA = serverConfig.getIdfa();
      UserName = serverConfig.getUserName();
      
      Version = app.getAppId();
      Device = app.isDebugBuild() ? "Tablet" : "Phone";
  }
}
