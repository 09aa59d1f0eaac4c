Untitled
- Delay -
active: false
- Duration -
lowMin: 1500.0
lowMax: 1500.0
- Count -
min: 0
max: 120
- Emission -
highMin: 60.0
highMax: 60.0
- Life -
lowMin: 0.0
lowMax: 0.0
highMin: 1200.0
highMax: 1200.0
- Angle -
active: true
lowMin: 0.0
lowMax: 0.0
highMin: 0.0
highMax: 360.0
- Velocity -
active: true
highMin: 150.0
highMax: 225.0
- Image Path -
particle.png

Sparks
- Delay -
active: false
- Duration -
lowMin: 800.0
lowMax: 800.0
- Count -
min: 0
max: 60
- Emission -
highMin: 30.0
highMax: 30.0
- Life -
lowMin: 0.0
lowMax: 0.0
highMin: 600.0
highMax: 600.0
- Angle -
active: true
lowMin: 0.0
lowMax: 0.0
highMin: 60.0
highMax: 120.0
- Velocity -
active: true
highMin: 300.0
highMax: 450.0
- Image Path -
particle.png
