/*
 * Builds a translucent box room from the dimension components a, b and c. A floor and ceiling
 * sized a by c, two side walls sized c by b and a back wall sized a by b are each made as a
 * MeshFactory plane with its own colour, offset and axis-angle call. All five sit under one inner
 * container. That container is offset by half of b, and also by minus half of c unless the room is
 * built for wall products. hideWalls applies the same two calls to every plane.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.rajawalihelper.geometry.MeshFactory;

import org.c.g.a.b_2;

public class RoomWalls extends BaseNode {
    private final org.c.d_2 backWall;
    private final org.c.d_2 leftWall;
    private final org.c.d_2 rightWall;
    private final org.c.d_2 floor;
    private final org.c.d_2 ceiling;

    public RoomWalls(b_2 dimensions, boolean forWallProducts) {

        org.c.d_2 container=new org.c.d_2();
        f(container);
        int floorColor = 0x220000FF;
        // With dimensions (300, 250, 400), the floor and ceiling are 300 by 400 and get -125 and
        // +125. The side walls are 400 by 250 and get -150 and +150 through f. The back wall is
        // 300 by 250 and gets -200 through e.
        floor = MeshFactory.createObject(MeshFactory.ShapeType.PLANE, new b_2(dimensions.a, 0, dimensions.c), floorColor);
        floor.g(-dimensions.b / 2);
        container.f(floor);
        ceiling = MeshFactory.createObject(MeshFactory.ShapeType.PLANE, new b_2(dimensions.a, 0, dimensions.c), 0x2200FF00, b_2.a_2.Y);
        ceiling.g(dimensions.b / 2);
        ceiling.a(b_2.a_2.X, 180);
        container.f(ceiling);
        // roomSize is the same object as dimensions, not a copy, and the code here only reads it.
        b_2 roomSize = dimensions;

        //Left wall
        leftWall = MeshFactory.createObject(MeshFactory.ShapeType.PLANE,
                new b_2(roomSize.c, 0, roomSize.b),
                0x22FF0000, b_2.a_2.Z);
        leftWall.f(-roomSize.a / 2);
        leftWall.a(b_2.a_2.Y, -90);
        leftWall.a("left");
        container.f(leftWall);

        //Right wall
        rightWall = MeshFactory.createObject(MeshFactory.ShapeType.PLANE,
                new b_2(roomSize.c, 0, roomSize.b),
                0x22FFFF00, b_2.a_2.Z);
        rightWall.f(roomSize.a / 2);
        rightWall.a(b_2.a_2.Y, 90);
        rightWall.a("right");
        container.f(rightWall);

        //Back wall
        backWall = MeshFactory.createObject(MeshFactory.ShapeType.PLANE, new b_2(roomSize.a, 0, roomSize.b), 0x2200FFFF, b_2.a_2.Z);
        backWall.f(true);
        backWall.e(-roomSize.c / 2);
        backWall.a(b_2.a_2.Y, 180);
        backWall.a("back");
        container.f(backWall);

        // Continuing the example, the container gets 125 from g and, when forWallProducts is
        // false, -200 from e.
        container.g(roomSize.b / 2);
        if (!forWallProducts)
            container.e(-roomSize.c / 2);
    }

    public org.c.d_2 getLeftWall() {
        return leftWall;
    }

    public org.c.d_2 getRightWall() {
        return rightWall;
    }

    public org.c.d_2 getBackWall() {
        return backWall;
    }

    public org.c.d_2 getFloor() {
        return floor;
    }

    public org.c.d_2 getCeiling() {
        return ceiling;
    }

    public void hideWalls() {
        getLeftWall().a(true);
        getLeftWall().a(0);
        getBackWall().a(true);
        getBackWall().a(0);
        getRightWall().a(true);
        getRightWall().a(0);
        getFloor().a(true);
        getFloor().a(0);
        getCeiling().a(true);
        getCeiling().a(0);
    }
}
