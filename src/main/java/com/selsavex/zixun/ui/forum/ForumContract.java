/*
 * Holds the forum view contract; IForumView adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.forum;

import com.selsavex.zixun.ui.base.BaseView;

public class ForumContract {

  public interface IForumView extends  BaseView{

  }
}
