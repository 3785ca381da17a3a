/*
 * Reads a tab-separated expression table into a fixed 6227-by-80 matrix, then computes its mean
 * squared residue. Each cell's residue is its value minus its row mean and its column mean, plus
 * the overall mean; these residues are squared and averaged over every cell. The first field of
 * each line is skipped. Rows the file never fills stay zero but still count in all means.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Msrs
{
	public static void main(String[] args)
	{
		int mx=6227,nx=80,i,j;
		double[][] a = new double[mx][nx];
		double [] aiJ = new double[mx];
		double [] aIj = new double[nx];
		
		int m=0,n=0;

		for(i=0;i<mx;i++)
		{
			for(j=0;j<nx;j++)
			{
				a[i][j]=0;
			}
		}
		
		//=============================
		//
		// Reading from genes index with expression profile
		//
		//=============================
		File geindex = new File("geneexpro-union.txt");
		
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		
		try
		{
			fis=new FileInputStream(geindex);
			bis=new BufferedInputStream(fis);
			dis=new DataInputStream(bis);

			int row=0;
			
			while(dis.available()!=0)
			{
				int col=0;
				String [] param = null;
				param = dis.readLine().split("\t");
				System.out.println(row);
				
				// Field 0 is skipped, so field col lands in matrix column col-1, and an empty
				// field becomes 0.
				for(col=1;col<param.length;col++)
				{
					if(param[col].equals(null) || param[col].equals(""))
					{
						param[col]="0";
					}

					a[row][col-1]=Double.parseDouble(param[col]);
				}
				
				row++;
			}
			
			fis.close();
			bis.close();
			dis.close();
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
			return;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return;
		}
		
		m=mx;
		n=nx;
		int tx=0,ox=0;

		for(tx=0;tx<m;tx++)
		{
			aiJ[tx]=0;
		}
		for(ox=0;ox<n;ox++)
		{
			aIj[ox]=0;
		}
		cal_aIj(a,aIj,m,n);
		cal_aiJ(a,aiJ,m,n);

		for(i=0;i<m;i++)
		{
			for(int jk=0;jk<n;jk++)
			{
				System.out.println("a["+i+"]["+jk+"] : "+a[i][jk]);
			}
		}
		for(int jk=0;jk<n;jk++)
		{
			System.out.println("aIj["+jk+"] : "+aIj[jk]);
		}

		double aIJ=0; double sum=0;
		
		for(i=0;i<m;i++)
		{
			sum+=aiJ[i];
		}
		// Every row holds n entries, so the mean of the row means equals the mean of all m*n
		// cells.
		aIJ=sum/m;

		double total=0, totalAll=0;
		for(i=0;i<m;i++)
		{
			for(j=0;j<n;j++)
			{
				// Example: a=[[1,2],[3,4]] gives row means 1.5 and 3.5, column means 2 and 3, and
				// overall mean 2.5; cell (0,0) has residue 1-1.5-2+2.5=0.
				total+=((a[i][j]-aiJ[i]-aIj[j]+aIJ)*(a[i][j]-aiJ[i]-aIj[j]+aIJ));
			}
		}
		
		totalAll=total/(m*n);
		System.out.println("Msrs : "+totalAll);
	}

	public static void cal_aiJ(double [][] a, double [] aiJ,int m, int n)
	{
		int i,j;

		for(i=0;i<m;i++) {
			aiJ[i]=0;
			for(j=0;j<n;j++) {
				aiJ[i]+=a[i][j];
			}
			aiJ[i]=aiJ[i]/n;
		}
	}

	public static void cal_aIj(double [][] a, double [] aIj, int m, int n) {
		int i,j;

		for(j=0;j<n;j++) {
			aIj[j]=0;
			for(i=0;i<m;i++) {
				aIj[j]+=a[i][j];
			}
			aIj[j]=aIj[j]/m;
		}
	}
}
