/*
 * Draws one random-walking worm as a ring of 30 points: each paint erases the oldest point, moves
 * the head in a jittered direction, wraps it across the component's edges and draws it.
 */
import java.awt.Color;
import java.awt.Graphics;

class Worm {
    final int SEGMENTS=30;
    float speed=2;
    float x[]=new float[SEGMENTS];
    float y[]=new float[SEGMENTS];
    float angle;
    float angleChange=45;
    int ptr;
    Color color=new Color((float)Math.random(),(float)Math.random(),(float)Math.random());
    Worms component;

    /** Creates a new instance of Worm */
    public Worm(Worms component) {
        this.component=component;
        angle=(float)(Math.random()*360);
        for(int i=0;i<SEGMENTS;i++){
            x[i]=component.size().width/2;
            y[i]=component.size().height/2;
        }
    }

    public void paint(Graphics g){
        int oldPtr=ptr;
        // The slot after the head holds the oldest point, so erasing it there keeps the trail 30
        // points long.
        ptr=(ptr+1)%SEGMENTS;
        //Rub out the trailing pixel for a tail effect
        g.setColor(component.tunnelColor);
        g.drawRect((int)x[ptr],(int)y[ptr],1,1);
        // With angleChange 45, each step turns between -22.5 and +22.5 degrees.
        angle+=((Math.random()-.5)*angleChange);
        x[ptr]=x[oldPtr]+speed*(float)Math.cos(angle*Math.PI/180);        
        y[ptr]=y[oldPtr]+speed*(float)Math.sin(angle*Math.PI/180);
        int w=component.size().width;
        int h=component.size().height;
        // At width 800, an x of -1.5 wraps to 798.5.
        if(x[ptr]<0)x[ptr]+=w;
        if(x[ptr]>w)x[ptr]-=w;
        if(y[ptr]<0)y[ptr]+=h;
        if(y[ptr]>h)y[ptr]-=h;
        g.setColor(color);
        g.drawRect((int)x[ptr],(int)y[ptr],1,1);
    }
}
