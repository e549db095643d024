/*
 * Holds the cost figures of one mail and supplies the column titles of the cost table. String
 * fields start empty and the five costs start at zero.
 */
package structure;

/**
 * コストダイジェスト（cost_digest）の１件：メール１通のコスト
 */
public class Struct_Cost_Digest {
	
	String filename = "";
	String sendnumber = "";
	String subject = "";
	String send_date = "";
	String sender = "";
	/**
	 * Costs are whole numbers; Struct_CostBar reads these cells back with intValue.
	 */
	int write_cost;
	int read_cost;
	int real_cost;
	int cont_cost;
	int total_cost;
	
	public String getFilename(){ return filename; }
	public void setFilename(String filename){ this.filename = filename; }
	public String getSendnumber(){ return sendnumber; }
	public void setSendnumber(String sendnumber){ this.sendnumber = sendnumber; }
	public String getSubject(){ return subject; }
	public void setSubject(String subject){ this.subject = subject; }
	public String getSend_date(){ return send_date; }
	public void setSend_date(String send_date){ this.send_date = send_date; }
	public String getSender(){ return sender; }
	public void setSender(String sender){ this.sender = sender; }
	public int getWrite_cost(){ return write_cost; }
	public void setWrite_cost(int write_cost){ this.write_cost = write_cost; }
	public int getRead_cost(){ return read_cost; }
	public void setRead_cost(int read_cost){ this.read_cost = read_cost; }
	public int getReal_cost(){ return real_cost; }
	public void setReal_cost(int real_cost){ this.real_cost = real_cost; }
	public int getCont_cost(){ return cont_cost; }
	public void setCont_cost(int cont_cost){ this.cont_cost = cont_cost; }
	public int getTotal_cost(){ return total_cost; }
	public void setTotal_cost(int total_cost){ this.total_cost = total_cost; }
	
	/**
	 * コスト表の列名：1列目が送信番号、4～8列目がコスト（書込、読取、総、貢献、貢献後）
	 */
	public String[] getColData_short(){
		// Nine titles, matching the nine values per row from Tool_Cost_Digest_IO.getObj_short.
		// Index 0 is the send date and 1 the send number, and 4 to 8 map in order to write, read,
		// real, cont and total costs.
		return new String[]{"送信日時", "番号", "件名", "送信者", "書込", "読取", "総コスト", "貢献", "貢献後"};
	}
}
