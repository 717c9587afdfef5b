/*
 * Wraps a nested Data object holding two strings, acno and sign, behind getters and setters that
 * read and write the public fields directly. Both classes run a static initializer that passes a
 * list of ids to fixHelper.fixfunc when the class loads. Each constructor calls
 * InstantFixClassMap.get and ignores the result.
 */
package cn.fenvonix.westore.models.entity.mine;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CardSignEntity
  extends BaseEntity
{
  public Data data;
  
  static
  {
    fixHelper.fixfunc(new int[] { 1572, 1573 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }
  
  public CardSignEntity()
  {
    super();
    InstantFixClassMap.get(2291, 17761);
  }
  
  public Data getData() {
    // Returns null until setData runs or the public field is assigned directly.
    return data;
  }
  
  public void setData(Data data) {
    this.data = data;
  }
  
  public static class Data
  {
    public String acno;
    public String sign;
    
    static
    {
      fixHelper.fixfunc(new int[] { 926, 927, 928, 929 });
      if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
      }
    }
    
    public Data()
    {
      // Data has no fields set here, so acno and sign both start as null.
      InstantFixClassMap.get(2290, 17756);
    }
    
    public String getAcno() {
      return acno;
    }
    
    public String getSign() {
      return sign;
    }
    
    public void setAcno(String acno) {
      this.acno = acno;
    }
    
    public void setSign(String sign) {
      this.sign = sign;
    }
  }
}
