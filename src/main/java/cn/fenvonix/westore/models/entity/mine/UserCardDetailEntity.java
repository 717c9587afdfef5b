/*
 * Groups one card's detail data: the card, its face, a reminder, an activity link, and lists of
 * RightEntity and IntegralRecord entries. The outer class and CardActivity each pass a list of ids
 * to fixHelper.fixfunc when they load, while CardfaceBean and ReminderBean have no static block.
 * The card field has no getter or setter, so it is reached only through the public field. Every
 * nested class is static, so an instance can exist without an outer UserCardDetailEntity.
 */
package cn.fenvonix.westore.models.entity.mine;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.vip.IntegralRecord;
import cn.fenvonix.westore.models.entity.vip.RightEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Card detail. The top-level and CardActivity accessors return their fields plainly, while
 * CardfaceBean and ReminderBean use the look-up-then-field pattern.
 */
public class UserCardDetailEntity
  extends BaseEntity
{
  public CardActivity activity;
  public MemberEntity card;
  public CardfaceBean cardface;
  public ReminderBean reminder;
  /**
   * Both lists default to null and the getters return them as stored, so callers must check for
   * null before iterating.
   */
  public List<RightEntity> right;
  public List<IntegralRecord> scoreLog;
  
  static
  {
    fixHelper.fixfunc(new int[] { 2835, 2836, 2837, 2838, 2839, 2840, 2841, 2842, 2843, 2844 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }
  
  public UserCardDetailEntity()
  {
    super();
    // The handler returned here is not used; the constructor sets no fields.
    InstantFixClassMap.get(2328, 18138);
  }
  
  public CardActivity getActivity() {
    return activity;
  }
  
  public CardfaceBean getCardface() {
    return cardface;
  }
  
  public ReminderBean getReminder() {
    return reminder;
  }
  
  public List<RightEntity> getRight() {
    return right;
  }
  
  public List<IntegralRecord> getScoreLog() {
    return scoreLog;
  }
  
  public void setActivity(CardActivity activity) {
    this.activity = activity;
  }
  
  public void setCardface(CardfaceBean cardface) {
    this.cardface = cardface;
  }
  
  public void setReminder(ReminderBean reminder) {
    this.reminder = reminder;
  }
  
  public void setRight(List<RightEntity> right) {
    // The caller's list reference is stored as given, so changes made later through either
    // reference are seen by both.
    this.right = right;
  }
  
  public void setScoreLog(List<IntegralRecord> scoreLog) {
    this.scoreLog = scoreLog;
  }
  
  public static class CardActivity
  {
    /**
     * Both fields default to null, and the setters accept any value without checking it.
     */
    public String title;
    public String url;
    
    static
    {
      fixHelper.fixfunc(new int[] { 3071, 3072, 3073, 3074 });
      if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
      }
    }
    
    public CardActivity()
    {
      InstantFixClassMap.get(2325, 18115);
    }
    
    public String getTitle() {
      return title;
    }
    
    public String getUrl() {
      return url;
    }
    
    public void setTitle(String title) {
      this.title = title;
    }
    
    public void setUrl(String url) {
      this.url = url;
    }
  }
  
  public static class CardfaceBean
  {
    /**
     * cardface_RBG is held as text exactly as given; nothing here parses it or validates its
     * format.
     */
    public String cardface_RBG;
    /**
     * As an int, cardface_id reads 0 when never set, which this class cannot tell apart from an
     * explicit 0.
     */
    public int cardface_id;
    public String cardface_img;
    
    public CardfaceBean()
    {
      InstantFixClassMap.get(2326, 18120);
    }
    
    public String getCardface_RBG()
    {
      // The same id goes to the look-up and to _access$dispatch, so a change to one must be
      // mirrored in the other.
      IncrementalChange change = InstantFixClassMap.get(2326, 18125);
      if (change != null) {
        return (String)change._access$dispatch(18125, this);
      }
      return this.cardface_RBG;
    }
    
    public int getCardface_id()
    {
      IncrementalChange change = InstantFixClassMap.get(2326, 18121);
      if (change != null) {
        // A handler result is unboxed through Number.intValue, so for example a Long 7 comes back
        // as 7 and larger values are truncated to 32 bits.
        return ((Number)change._access$dispatch(18121, this)).intValue();
      }
      return this.cardface_id;
    }
    
    public String getCardface_img()
    {
      IncrementalChange change = InstantFixClassMap.get(2326, 18123);
      if (change != null) {
        return (String)change._access$dispatch(18123, this);
      }
      return this.cardface_img;
    }
    
    public void setCardface_RBG(String cardface_RBG)
    {
      IncrementalChange change = InstantFixClassMap.get(2326, 18126);
      if (change != null)
      {
        change._access$dispatch(18126, this, cardface_RBG);
        // The early return skips the assignment, so while a handler is registered the field is
        // written only if the handler does it.
        return;
      }
      this.cardface_RBG = cardface_RBG;
    }
    
    public void setCardface_id(int cardface_id)
    {
      IncrementalChange change = InstantFixClassMap.get(2326, 18122);
      if (change != null)
      {
        // new Integer boxes the primitive for the Object-typed dispatch arguments.
        change._access$dispatch(18122, this, new Integer(cardface_id));
        return;
      }
      this.cardface_id = cardface_id;
    }
    
    public void setCardface_img(String cardface_img)
    {
      IncrementalChange change = InstantFixClassMap.get(2326, 18124);
      if (change != null)
      {
        change._access$dispatch(18124, this, cardface_img);
        return;
      }
      this.cardface_img = cardface_img;
    }
  }
  
  public static class ReminderBean
  {
    /**
     * cond, cons_sum and percentage stay strings; nothing here converts them, so a value such as
     * "80" in percentage is never treated as a number by this class.
     */
    public String cond;
    public String cons_sum;
    public String desc;
    public String percentage;
    /**
     * type reads 0 until it is set.
     */
    public int type;
    
    public ReminderBean()
    {
      InstantFixClassMap.get(2327, 18127);
    }
    
    public String getCond()
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18130);
      if (change != null) {
        return (String)change._access$dispatch(18130, this);
      }
      return this.cond;
    }
    
    public String getCons_sum()
    {
      // getCons_sum uses 18135 while setCons_sum uses 18134, so in this class a getter's id is not
      // always one below its setter's.
      IncrementalChange change = InstantFixClassMap.get(2327, 18135);
      if (change != null) {
        return (String)change._access$dispatch(18135, this);
      }
      return this.cons_sum;
    }
    
    public String getDesc()
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18136);
      if (change != null) {
        return (String)change._access$dispatch(18136, this);
      }
      return this.desc;
    }
    
    public String getPercentage()
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18128);
      if (change != null) {
        return (String)change._access$dispatch(18128, this);
      }
      return this.percentage;
    }
    
    public int getType()
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18132);
      if (change != null) {
        return ((Number)change._access$dispatch(18132, this)).intValue();
      }
      return this.type;
    }
    
    public void setCond(String cond)
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18131);
      if (change != null)
      {
        change._access$dispatch(18131, this, cond);
        return;
      }
      this.cond = cond;
    }
    
    public void setCons_sum(String cons_sum)
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18134);
      if (change != null)
      {
        change._access$dispatch(18134, this, cons_sum);
        return;
      }
      this.cons_sum = cons_sum;
    }
    
    public void setDesc(String desc)
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18137);
      if (change != null)
      {
        change._access$dispatch(18137, this, desc);
        return;
      }
      this.desc = desc;
    }
    
    public void setPercentage(String percentage)
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18129);
      if (change != null)
      {
        change._access$dispatch(18129, this, percentage);
        return;
      }
      this.percentage = percentage;
    }
    
    public void setType(int type)
    {
      IncrementalChange change = InstantFixClassMap.get(2327, 18133);
      if (change != null)
      {
        // The int is boxed for dispatch, and on this path the field is left untouched.
        change._access$dispatch(18133, this, new Integer(type));
        return;
      }
      // Without a handler any int is stored as given; there is no range check on type.
      this.type = type;
    }
  }
}
