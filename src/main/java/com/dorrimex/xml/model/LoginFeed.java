/*
 * Pairs Feed's code and error with one Login, which starts empty and can be replaced through
 * setLogin.
 */
package com.dorrimex.xml.model;

public class LoginFeed extends Feed
{
   private Login login;

   public LoginFeed()
   {
	   login = new Login();
   }

   public Login getLogin()
   {
      return login;
   }

   public void setLogin(Login login)
   {
      this.login = login;
   }
}
