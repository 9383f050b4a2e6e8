/*
 * Static helpers that read the plugin config and count or remove a material in an inventory.
 * commandHandler calls getItemCount before takeFromInventory, so payment is taken only once the
 * total is known to be enough.
 */
package jason31416.simpleland;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class func {
	public static String getStringConfig(String path){
		return simpleland.instance.getConfig().getString(path,"");
	}
	public static int getIntConfig(String path){
		for(String i:simpleland.instance.getConfig().getKeys(true)){
			simpleland.instance.getLogger().info(i);
		}
		// A missing or non-integer path yields 0.
		return simpleland.instance.getConfig().getInt(path,0);
	}
	public static int getItemCount(Inventory iv,Material m){
		if(!iv.contains(m)) return 0;
		int count=0;
		for(ItemStack i:iv.getContents()){
			if(i==null){
				continue;
			}
			if(i.getType()==m){
				count+=i.getAmount();
			}
		}
		return count;
	}
	public static void takeFromInventory(Inventory iv,Material m,int cnt){
		if(getItemCount(iv,m)==0)return;
		int count=0;
		for(int i=0;i<iv.getSize();i++){
			if(iv.getItem(i)==null)continue;
			// Once cnt items are taken, the remaining slots are skipped. Stacks of 3 and 4 with
			// cnt 5 leave the first slot empty and 2 in the second.
			if(count>=cnt)continue;
			if(iv.getItem(i).getType()==m){
				ItemStack its=iv.getItem(i);
				while(count<cnt&&its.getAmount()>0){
					its.setAmount(its.getAmount()-1);
					count++;
				}
				// An emptied stack is cleared from the slot rather than left with amount 0.
				if(its.getAmount()==0){
					iv.setItem(i,null);
				}else{
					iv.setItem(i,its);
				}
			}
		}
	}
}
